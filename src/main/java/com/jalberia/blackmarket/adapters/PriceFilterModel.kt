/*
 * Fills the price dialog's RecyclerView with the ProductOption list, using a BaseRecyclrAdapter
 * and a LinearLayoutManager; activity is inherited from BasePresenter.
 */
package com.jalberia.blackmarket.adapters

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.ProductOption
import retrofit2.Retrofit

class PriceFilterModel(
        activity: Activity,
        retrofit: Retrofit
) : BasePresenter<PriceFilterPresenter>(retrofit, activity), PriceFilterView {

    /**
     * Set on every showProducts call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterPurchase: BaseRecyclrAdapter<ProductOption>


    fun showProducts(
            list: RecyclerView,
            data: ArrayList<ProductOption>,
            map: HashMap<String, String>
    ) {
        adapterPurchase = object : BaseRecyclrAdapter<ProductOption>(2131493043, data, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ProductOption, position: Int) {

            }

        }
        // LinearLayoutManager lays rows out vertically by default, and it is set before the
        // adapter is attached.
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapterPurchase
    }

}
