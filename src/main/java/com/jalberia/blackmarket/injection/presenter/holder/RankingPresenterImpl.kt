/*
 * Loads ranked products for a type and model id and renders them in a RecyclerView. setupList
 * creates the adapter over the shared products list and must run first. loadProducts records the
 * type, fetches the list, optionally clears the old rows, appends the results and refreshes. The
 * row binder reads currentType on every bind, so the price change and arrow appear only for rise
 * and fall rankings.
 */
package com.jalberia.blackmarket.injection.presenter.holder

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import retrofit2.Retrofit
import rx.Observable

class RankingPresenterImpl(activity: Activity, retrofit: Retrofit) :
        BasePresenter<RankingView>(retrofit, activity), RankingPresenter {

    lateinit var adapter: BaseRecyclrAdapter<ProductModel>
    /**
     * The same instance is given to the adapter, so loadProducts changes it in place rather than
     * replacing it.
     */
    private val products: ArrayList<ProductModel> = ArrayList()
    private val api: RankingApi = retrofit.create(RankingApi::class.java)
    var currentType: Int = 1
        private set

    fun setupList(list: RecyclerView) {
        adapter = object: BaseRecyclrAdapter<ProductModel>(2131493017, products, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: ProductModel, position: Int) {
                ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView<ImageView>(R.id.ri_ri_image))
                holder.setText(R.id.ri_tv_subTitle, item.productName)
                holder.setText(R.id.ri_price, PriceFormatter.formatPriceOrDash(item.productPrice))
                // Spread and arrow are shown only for riseType and fallType; sales and hot rows
                // hide them.
                holder.setVisible(R.id.ri_spread, currentType == RankingFragment.riseType || currentType == RankingFragment.fallType)
                holder.setVisible(R.id.ri_arrow, currentType == RankingFragment.riseType || currentType == RankingFragment.fallType)
                holder.setVisible(R.id.ri_share, false)
                holder.setText(R.id.ri_tv_category, item.specificationValue)
                // A tap opens ProductDetailActivity with this row's productId under idKey.
                holder.setOnClickListener(2131296348, object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(activity!!, ProductDetailActivity::class.java)

                        intent.putExtra(ProductDetailActivity.idKey, item.productId)
                        activity?.startActivity(intent)
                    }
                })
                // Arrow and colour carry the sign, so the amount uses the absolute value. For
                // example, a fall item with spread -12.5 gets the fall arrow, green #23b440 and
                // the formatted 12.5 after the yuan sign.
                if (currentType == RankingFragment.riseType || currentType == RankingFragment.fallType) {
                    holder.setImageResource(R.id.ri_arrow, if (currentType == RankingFragment.riseType) 2131558447 else 2131558445)
                    holder.setTextColor(R.id.ri_spread, Color.parseColor(if (currentType == RankingFragment.riseType) "#F44049" else "#23b440"))
                    holder.setText(R.id.ri_spread, "￥" + PriceFormatter.formatPriceOrDash(Math.abs(item.spread)))
                }
            }

        }
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
    }

    fun loadProducts(type: Int, modelId: Int, reset: Boolean) {
        // Set before the request, so rows bound from now on style themselves for the new type.
        currentType = type
        val observable : Observable<ArrayList<ProductModel>> = api.getProductList(type,modelId)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object: RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                // With reset false the results are appended; both calls in RankingFragment pass
                // true.
                if (reset) {
                    products.clear()
                }
                val newProducts = (t as ArrayList<ProductModel>)
                // An empty result shows the empty state; with reset, addAll then adds nothing and
                // the refreshed list is blank.
                if (newProducts.size == 0) {
                    view?.showEmpty()
                } else {
                    view?.remove()
                }
                products.addAll(newProducts)
                adapter.notifyDataSetChanged()
            }

            override fun _onCompleted() {
            }

            override fun _onError(error: String?) {
            }
        })
    }
}
