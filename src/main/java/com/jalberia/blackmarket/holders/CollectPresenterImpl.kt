/*
 * Loads a product's collection entries, shows them in a RecyclerView and toggles each entry's
 * collected state through the API. The collects list is the single backing store handed to the
 * adapter, so every callback changes it in place and then notifies the adapter. bindList must be
 * called before any request completes, because the callbacks use the lateinit adapter.
 */
package com.jalberia.blackmarket.holders

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CollectSizeModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util2.ToastUtils
import retrofit2.Retrofit

class CollectPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<CollectView>(retrofit, activity), CollectPresenter {
    private val api: CollectApi  = retrofit.create(CollectApi::class.java)
    /**
     * This is the same instance the adapter renders; replacing it instead of changing its contents
     * would leave the adapter showing the old list.
     */
    private val collects = ArrayList<CollectSizeModel>()
    lateinit var adapter: BaseRecyclrAdapter<CollectSizeModel>
    fun loadCollects(id: Int) {
        val observable = api.getCollect(id)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any?>(activity) {
            override fun _onNext(`object`: Any?) {
                // The result arrives as Any? after compose, so it is cast back to the list type
                // before it replaces the contents.
                val data = `object` as ArrayList<CollectSizeModel>
                collects.clear()
                collects.addAll(data)
                adapter.notifyDataSetChanged()
            }

            override fun _onCompleted() {}

            // A failed load leaves the current list as it is.
            override fun _onError(msg: String?) {}
        })
    }
    fun bindList(list: RecyclerView) {
        adapter =  object : BaseRecyclrAdapter<CollectSizeModel>(R.layout.item_collect_size, collects, activity) {
            public override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: CollectSizeModel, position: Int) {
                holder.setText(R.id.tv_sku,item.specificationValue)
                // Status 1 marks a collected entry, which shows the on icon and is cancelled on
                // click; any other value shows the out icon and is added on click.
                holder.setImageResource(R.id.img_shop,if(item.status==1) R.mipmap.icon_shop_on else R.mipmap.icon_shop_out)
                holder!!.setOnClickListener(R.id.v_shop, View.OnClickListener {
                    if( item.status==1){
                        removeCollect(item.skuId)
                    }else{
                        addCollect(item.skuId)
                    }
                })
            }
        }
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
    }

    fun removeCollect(id:Int){
        val observable = api.cancle(id)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any?>(activity) {
            override fun _onNext(`object`: Any?) {

            }

            // State changes only on completion, so the icon flips after the server call finishes,
            // e.g. tapping skuId 7 with status 1 sets its status to 0 once the cancel completes.
            override fun _onCompleted() {
                collects.forEach{
                    if(it.skuId==id){
                        it.status= 0
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // On failure the status is left unchanged and a toast is shown.
            override fun _onError(msg: String?) {
                ToastUtils.show(activity!!,"取消失败")

            }
        })

    }

    fun addCollect(id:Int){

        val observable = api.add(id)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any?>(activity) {
            override fun _onNext(`object`: Any?) {

            }

            override fun _onCompleted() {
                collects.forEach{
                    if(it.skuId==id){
                        it.status= 1
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            override fun _onError(msg: String?) {
                ToastUtils.show(activity!!,"收藏失败")
            }
        })
    }
}
