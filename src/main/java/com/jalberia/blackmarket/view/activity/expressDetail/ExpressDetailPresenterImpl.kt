/*
 * Loads one order's shipment route and shows it as a list. setupList must run first: it builds the
 * adapter over expressItems and attaches it to the RecyclerView. loadDetail then fetches the
 * model, appends its route entries to that same list, refreshes the adapter and passes the whole
 * model to the view.
 */
package com.jalberia.blackmarket.view.activity.expressDetail

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.ExpressDetailModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import retrofit2.Retrofit

class ExpressDetailPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<ExpressDetailView>(retrofit, activity), ExpressDetailPresenter {
    private val api: ExpressDetailApi = retrofit.create(ExpressDetailApi::class.java)
    /**
     * Shared with the adapter; each successful load appends without clearing, so a second load
     * repeats the entries.
     */
    private val expressItems: ArrayList<ExpressDetailModel.ExpressItem> = arrayListOf()
    /**
     * Assigned in setupList; a response that arrives before that call throws on access.
     */
    lateinit var adapterPurchase: BaseRecyclrAdapter<ExpressDetailModel.ExpressItem>

    fun setupList(list: RecyclerView) {
        adapterPurchase = object : BaseRecyclrAdapter<ExpressDetailModel.ExpressItem>(R.layout.item_express_detail, expressItems, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: ExpressDetailModel.ExpressItem, i: Int) {
                holder.run {
                    setText(R.id.tv_remark, item.remark)
                    setText(R.id.tv_time, item.time)
                    setVisible(R.id.view, false)
                    // The day must be at least five characters long, or substring throws.
                    val dateTime = item.day
                    // Drops the leading "yyyy-" part of the day
                    val date = dateTime.substring(5)
                    setText(R.id.tv_date, date)
                }
            }

        }
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapterPurchase
    }

    fun loadDetail(id: Int, type: Int?) {
        val observable = api.getProduct(id, type)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
                    override fun _onNext(t: Any?) {
                        // Assumes the composed stream emits the response body as an
                        // ExpressDetailModel; any other type throws a ClassCastException.
                        val model = t as ExpressDetailModel
                        if (model.routeList != null) {
                            expressItems.addAll(model.routeList)
                            adapterPurchase.notifyDataSetChanged()
                        }
                        // Called even when routeList is null so the screen can show its empty
                        // state.
                        view?.showDetail(model)
                    }

                    // A failure closes the screen; showDetail is never called for it.
                    override fun _onError(e: String?) {
                        activity.finish()
                    }

                    override fun _onCompleted() {
                    }
                })
    }
}
