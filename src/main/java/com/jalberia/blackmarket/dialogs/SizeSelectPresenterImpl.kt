/*
 * Fills the size dialog's grid. showSizes builds a new adapter over the given list, highlights the
 * entry matching the current size, and shows a price chosen by the sell flag. Taps go back to the
 * attached SizeSelectView.
 */
package com.jalberia.blackmarket.dialogs

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.util.PriceFormatter
import retrofit2.Retrofit

class SizeSelectPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<SizeSelectView>(retrofit, activity), SizeSelectPresenter {
    /**
     * Replaced on every showSizes call, so it only ever refers to the most recently bound list.
     */
    lateinit var adapter: BaseRecyclrAdapter<SizeModel>

    fun showSizes(recyclerView: RecyclerView, sizeTable: ArrayList<SizeModel>, size: String, isSell: Boolean) {
        adapter = object : BaseRecyclrAdapter<SizeModel>(R.layout.item_size, sizeTable, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: SizeModel, pos: Int) {
                // Equality is on the text value, so a size such as 42.5 highlights only a cell
                // whose specificationValue is exactly 42.5.
                if (item.specificationValue.equals(size))
                    holder.setBackgroundResource(R.id.ivSize, R.drawable.shape_tv_white_selected_round)
                else
                    holder.setBackgroundResource(R.id.ivSize, R.drawable.shape_tv_white_normal_round)

                // Selling shows the highest price for that size and buying shows the lowest, both
                // behind a ￥ sign.
                if (isSell)
                    holder.setText(R.id.tvPrice, "￥" + PriceFormatter.formatPriceOrDash(item.maxPrice))
                else
                    holder.setText(R.id.tvPrice, "￥" + PriceFormatter.formatPriceOrDash(item.minPrice))

                holder.setText(R.id.tvSize, item.specificationValue)

                holder.setOnClickListener(R.id.ivSize, object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The safe call drops the tap if no view is attached.
                        this@SizeSelectPresenterImpl.getView()?.onSizeSelected(item)
                    }
                })
            }
        }

        // Four columns, so a list of ten sizes lays out as rows of 4, 4 and 2.
        recyclerView.layoutManager = GridLayoutManager(activity, 4)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
