/*
 * Drives the size grid. setupList builds an adapter over the presenter's own size list and
 * attaches it with a four-column grid. setSizes replaces that list's contents and refreshes the
 * adapter. Each cell shows the size value and one price chosen by mode, and a tap reports the size
 * to the view.
 */
package com.jalberia.blackmarket.injection.repository

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.util.PriceFormatter
import retrofit2.Retrofit

class SizePresenterImpl(activity: Activity, retrofit: Retrofit) :
    BasePresenter<SizeView>(retrofit, activity), SizePresenter {

    lateinit var adapter: BaseRecyclrAdapter<SizeModel>

    /**
     * The adapter holds this same list, so setSizes edits it in place instead of swapping it.
     */
    private val sizes = ArrayList<SizeModel>()

    fun setupList(rv: RecyclerView, type: Int) {
        adapter = object : BaseRecyclrAdapter<SizeModel>(R.layout.item_size, sizes, activity) {
            override fun convert(holder: SparseArrayViewHolder, data: SizeModel, position: Int) {
                holder.setText(R.id.tv_content, data.specificationValue)
                // Mode 1 shows minPrice and any other mode shows maxPrice. A price of 0 gets the
                // shared color #888888 instead of the mode's color.
                if (type == 1) {
                    holder.setText(R.id.textView5, "￥${PriceFormatter.formatPriceOrDash(data.minPrice)}")
                    holder.setTextColor(
                        R.id.textView5, if (data.minPrice == 0)
                            Color.parseColor("#888888") else Color.parseColor("#F44049")
                    )
                } else {
                    holder.setText(R.id.textView5, "￥${PriceFormatter.formatPriceOrDash(data.maxPrice)}")
                    holder.setTextColor(
                        R.id.textView5, if (data.maxPrice == 0)
                            Color.parseColor("#888888") else Color.parseColor("#23b440")
                    )
                }

                holder.setOnClickListener(
                    R.id.cl_content
                ) {
                    // view is null once the view is detached; a tap then does nothing.
                    this@SizePresenterImpl.view?.onSizeSelected(data)
                }
            }
        }
        rv.layoutManager = GridLayoutManager(activity, 4)
        rv.adapter = adapter
    }

    /**
     * This must run after setupList, because adapter is lateinit and an earlier call throws.
     */
    fun setSizes(sizeData: ArrayList<SizeModel>) {
        sizes.clear()
        sizes += sizeData
        adapter.notifyDataSetChanged()
    }
}
