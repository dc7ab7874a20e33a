/*
 * Presenter for the product detail screen that loads a product and its size list through two
 * independent requests, then optionally checks whether the product is collected. Both loads store
 * their result in shared fields. Whichever response arrives second calls showProductDetail, so the
 * view is filled once, with both pieces, in either arrival order.
 */
package com.jalberia.blackmarket.view.activity.productDetail

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CollectSizeModel
import com.jalberia.blackmarket.entity.ProductDetailModel
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.umeng.analytics.MobclickAgent
import retrofit2.Retrofit

class ProductDetailPresenter2(activity: Activity, retrofit: Retrofit) : BasePresenter<ProductDetailView>(retrofit,activity),ProductDetailPresenter{
    private var api: ProductApi = retrofit.create(ProductApi::class.java)
    /**
     * Stays null until loadProduct gets its response. loadSizes checks it to tell whether both
     * halves are ready.
     */
    var productDetailModel: ProductDetailModel? = null
    var sizeList: ArrayList<SizeModel>? = null
    fun loadSizes(id: Int) {
        val observable = api.fetchProductSkus(id)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(t: Any?) {
                // Caches the sizes. If the product has not arrived yet, loadProduct's callback
                // will show both later.
                sizeList = t as ArrayList<SizeModel>
                if(productDetailModel!=null){
                    getView()?.showProductDetail(productDetailModel!!,sizeList!!)
                }
            }

            override fun _onError(msg: String?) {

            }

            override fun _onCompleted() {

            }

        })
    }

    fun loadProduct(id: Int) {
        val observable = api.fetchProductDetail(id)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(t: Any?) {
                // Mirrors loadSizes: it shows the view only when the sizes have already been
                // cached.
                productDetailModel = t as ProductDetailModel
                if(sizeList!=null){
                    getView()?.showProductDetail(productDetailModel!!,sizeList!!)
                }
            }

            override fun _onError(msg: String?) {

            }

            override fun _onCompleted() {

            }

        })
    }

    //添加到收藏夹
    fun addToCollection(id: Int, productName: String, logEvent: Boolean = true) {
        val observable = api.fetchCollections(id)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(t: Any?) {
                //友盟统计
                val hiashMap = HashMap<String, String>()
                hiashMap["product"] = productName
                // The analytics event fires only when asked (after the collect dialog), not on a
                // plain read of the collected state.
                if (logEvent) MobclickAgent.onEvent(getActivity(), "collection_item", hiashMap)
                // The first record with status 1 sets collected and returns. Each earlier non-1
                // record sets it false. For statuses [0, 1] the view gets false, then true. An
                // empty list leaves the view untouched.
                for (model in t as ArrayList<CollectSizeModel>) {
                    if (model.status == 1) {
                        getView()?.setCollected(true)
                        return
                    } else {
                        getView()?.setCollected(false)
                        continue
                    }
                }
            }

            override fun _onError(msg: String?) {

            }

            override fun _onCompleted() {

            }

        })
    }


}
