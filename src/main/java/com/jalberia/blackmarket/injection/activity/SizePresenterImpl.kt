/*
 * Presenter that binds a list of sizes to a RecyclerView and forwards row taps to the size view.
 */
package com.jalberia.blackmarket.injection.activity

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.util.PriceFormatter
import retrofit2.Retrofit

class SizePresenterImpl(activity: Activity, retrofit: Retrofit): BasePresenter<SizeView>(retrofit, activity), SizePresenter {

    private val sizeList = ArrayList<SizeModel>()
    lateinit var adapter: BaseRecyclrAdapter<SizeModel>
    /**
     * Replaces the contents of the list the adapter already holds instead of swapping the
     * reference, so notifyDataSetChanged shows the new items. An empty input empties the list.
     */
    fun setSizes(list: ArrayList<SizeModel>) {
        sizeList.apply {
            clear()
            addAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    fun setupList(list: RecyclerView) {
        adapter = object : BaseRecyclrAdapter<SizeModel>(R.layout.size_item_layout, sizeList, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: SizeModel, position: Int) {
                holder.setText(R.id.tv_size, item.specificationValue)
                // A max price of zero hides the price line, but its text is still set either way.
                if (item.maxPrice == 0) {
                    holder.setVisible(R.id.tv_max_price, false)
                } else {
                    holder.setVisible(R.id.tv_max_price, true)
                }

                holder.setText(R.id.tv_max_price, "最高求购价￥" + PriceFormatter.formatPriceOrDash(item.maxPrice))
                // Only the tv_number view is clickable, not the whole row. If the view is
                // detached, the tap is ignored.
                holder.setOnClickListener(R.id.tv_number) {
                    view?.onSizeSelected(item)
                }
            }
        }

        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
    }
}
