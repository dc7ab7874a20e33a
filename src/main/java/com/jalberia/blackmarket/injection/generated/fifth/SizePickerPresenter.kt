/*
 * Builds the size grid for the picker dialog. Each showSizes call makes a new adapter over the
 * given list, lays it out four cells per row and reports each cell tap to the view through
 * onSizeSelected. preSale decides whether minPresalePrice or minPrice is shown and reported, and
 * selectedId decides which cell is highlighted.
 */
package com.jalberia.blackmarket.injection.generated.fifth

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

class SizePickerPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<SizeSelectListener>(retrofit, activity), SizePickerView {

    /**
     * Replaced on every showSizes call.
     */
    lateinit var adapter: BaseRecyclrAdapter<SizeModel>

    fun showSizes(list: RecyclerView, data: ArrayList<SizeModel>, preSale: Boolean, selectedId: Int?, publishPrice: Int) {
        adapter = object : BaseRecyclrAdapter<SizeModel>(R.layout.item_size, data, activity) {
            override fun convert(holder: SparseArrayViewHolder, sizeModel: SizeModel, position: Int) {
                holder.setText(R.id.tv_size, sizeModel.specificationValue)
                if(!preSale){
                    holder.setText(R.id.tv_money,PriceFormatter.formatPriceOrDash(sizeModel.minPrice))
                    // The ifseeall marker shows when publishPrice is above the cell's price:
                    // publishPrice 500 with minPrice 450 shows it. A price of 0 always hides it.
                    holder.setVisible(R.id.ifseeall,(if (publishPrice > sizeModel.minPrice) true else false))
                    if (sizeModel.minPrice==0){
                        holder.setVisible(R.id.ifseeall,false)
                    }
                } else {
                    holder.setText(R.id.tv_money,PriceFormatter.formatPriceOrDash(sizeModel.minPresalePrice))
                    holder.setVisible(R.id.ifseeall,(if (publishPrice > sizeModel.minPresalePrice) true else false))
                    if (sizeModel.minPresalePrice==0){
                        holder.setVisible(R.id.ifseeall,false)
                    }
                }

                holder.setOnClickListener(R.id.sizeButton, View.OnClickListener {
                    // view is the attached SizeSelectListener and may be null, in which case the
                    // tap does nothing.
                    val listener = view
                    listener?.onSizeSelected(sizeModel.id, if (preSale) sizeModel.minPresalePrice else sizeModel.minPrice, sizeModel.specificationValue)
                })
                val id = sizeModel.id
                // Only the cell whose id equals selectedId gets the golden background. Every other
                // cell is set back to white, which also clears recycled holders.
                if (selectedId == null || selectedId != id) {
                    holder.setBackgroundResource(R.id.sizeButton, R.color.white);
                } else {
                    holder.setBackgroundResource(R.id.sizeButton, R.drawable.golden_all_corner);
                }
            }
        }

        list.layoutManager = GridLayoutManager(activity, 4)
        list.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
