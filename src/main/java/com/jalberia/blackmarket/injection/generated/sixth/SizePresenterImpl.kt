/*
 * Fills the size dialog's grid and routes cell taps back to the view. Each call to showSizes
 * builds a fresh adapter over the dialog's data list that captures the current saleType and
 * selectedSkuId. Because of this, the dialog calls showSizes again whenever either value changes.
 */
package com.jalberia.blackmarket.injection.generated.sixth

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

class SizePresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<SizeView>(retrofit, activity), SizePresenter {

    lateinit var adapter: com.jalberia.blackmarket.adapter.BaseRecyclrAdapter<SizeModel>

    /**
     * Lays the sizes out four per row, and only saleType 1 shows a price in each cell. A cell is
     * highlighted only when its id equals selectedSkuId. With ids 11, 12 and 13 and selectedSkuId
     * 12, only the second cell gets the drawable; null highlights none.
     */
    fun showSizes(list: RecyclerView, data: ArrayList<SizeModel>, saleType: Int, selectedSkuId: Int?) {
        adapter = object : com.jalberia.blackmarket.adapter.BaseRecyclrAdapter<SizeModel>(R.layout.item_size, data, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: SizeModel, position: Int) {
                holder.setText(R.id.tv_size, item.specificationValue)
                if (saleType == 1) {
                    val formatPrice = PriceFormatter.formatPriceOrDash(item.maxPrice)
                    holder.setText(R.id.tv_money, formatPrice)
                    holder.setVisible(R.id.tv_dw_old, true)
                    holder.setVisible(R.id.tv_money, true)
                } else {
                    holder.setVisible(R.id.tv_dw_old, false)
                    holder.setVisible(R.id.tv_money, false)
                }
                // view is null-checked, so a tap after the view detaches does nothing.
                holder.setOnClickListener(R.id.cl_item, View.OnClickListener {
                    view?.onSizeSelected(item)
                })
                if (selectedSkuId == null || selectedSkuId != item.id) {
                    holder.setBackgroundResource(R.id.cl_item, R.color.colorTheme2)
                } else {
                    holder.setBackgroundResource(R.id.cl_item, R.drawable.shap_20_gary_3)
                }
            }
        }
        list.layoutManager = GridLayoutManager(activity, 4)
        list.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
