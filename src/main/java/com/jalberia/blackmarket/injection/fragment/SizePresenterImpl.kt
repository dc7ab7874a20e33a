/*
 * Owns the size list shown by SizeDialog. setupList creates a four-column grid adapter over the
 * sizes list, and setSizes replaces that list's contents in place and refreshes the adapter.
 */
package com.jalberia.blackmarket.injection.fragment

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.SizeModel
import retrofit2.Retrofit

class SizePresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<SizeView>(retrofit, activity),SizePresenter {

    lateinit var adapter: BaseRecyclrAdapter<SizeModel>
    private val sizes = ArrayList<SizeModel>()
    /**
     * Clears and refills the same list object that setupList gave the adapter instead of
     * reassigning it. setupList must have run first, since adapter is lateinit.
     */
    fun setSizes(list: ArrayList<SizeModel>) {
        this.sizes.clear()
        this.sizes.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun setupList(list: RecyclerView) {
        adapter = object : BaseRecyclrAdapter<SizeModel>(R.layout.list_item_select_size, sizes, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: SizeModel, position: Int) {
                holder.setText(R.id.text_size, item.specificationValue)
                holder.setOnClickListener(R.id.item_view){

                    // Skipped when the presenter has no view attached.
                    this@SizePresenterImpl.view?.onSizeSelected(item)
                }
            }
        }
        list.layoutManager = GridLayoutManager(activity,4)
        list.adapter = adapter
    }

}
