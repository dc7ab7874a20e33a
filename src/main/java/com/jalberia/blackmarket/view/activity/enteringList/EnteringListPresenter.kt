/*
 * Loads margin money records and binds them to a RecyclerView. bindList must run first: it builds
 * the adapter over the shared items list, which the load's result handler fills and then notifies.
 * Each load goes through RxResultHelper.ResponseResult and an RxSubscriber registered with
 * addSubscription. Both the error and the completion callbacks call the view's finishRefresh.
 * refresh sets page back to 1, so its result replaces the list instead of being appended.
 */
package com.jalberia.blackmarket.view.activity.enteringList

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.EnteringItemModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.PriceFormatter

import retrofit2.Retrofit

class EnteringListPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<EnteringListView>(retrofit,activity),EnteringListPresenterContract {

    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned, so the
     * adapter keeps seeing the same list.
     */
    private val items = ArrayList<EnteringItemModel>()
    lateinit var adapter : BaseRecyclrAdapter<EnteringItemModel>
    private val listApi = retrofit.create(EnteringListApi::class.java)
    /**
     * Is 1 before the first load and after each refresh, and goes up by one after each completed
     * load.
     */
    var page = 1

    fun loadItems(){

        addSubscription(listApi.getMarginMoneys().compose( RxResultHelper.ResponseResult()),
                object:RxSubscriber<Any>(activity){
                    override fun _onError(msg: String?) {
                        view?.finishRefresh()
                    }

                    override fun _onCompleted() {
                        page++
                        view?.finishRefresh()
                    }

                    override fun _onNext(model: Any?) {
                        (model as CommonList<EnteringItemModel>).let {
                            // a full page of 20 means more items may follow
                            setHasMore(it.list.size == 20)
                            // A page of 1 marks a fresh load, so old rows are dropped. At any
                            // other page the new rows are appended.
                            if (page == 1) {
                                items.clear()
                            }
                            items.addAll(it.list)
                            adapter.notifyDataSetChanged()
                        }

                    }
                }
        )

    }

    fun refresh(){
        page = 1
        loadItems()
    }


    fun setHasMore(hasMore: Boolean) {
    }


    fun bindList(list: RecyclerView) {

        // Each row uses item_entering_item and fills its time, signed amount and remark views from
        // one EnteringItemModel.
        adapter= object : BaseRecyclrAdapter<EnteringItemModel>(R.layout.item_entering_item, items, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: EnteringItemModel, position: Int) {
                item.let{
                    // createDate is parsed, then reformatted with a year-month-day hour:minute
                    // pattern.
                    val date = DateUtils.formatDate(DateUtils.parseDate(it.createDate), "yyyy年MM月dd日 HH:mm")
                    holder.setText(R.id.tv_time,date)
                    // Zero counts as income. The sign lives only in the prefix: a negative amount
                    // is negated before it is turned into yuan, so -550 shows "-￥5.5".
                    if(it.amount>=0){
                        val r = activity?.resources!!
                        holder.setTextColor(R.id.tv_entering,r.getColor(R.color.green1))
                        holder.setText(R.id.tv_entering,"+￥"+PriceFormatter.formatPriceOrDash(it.amount))

                    }else{
                        val r = activity?.resources!!
                        holder.setTextColor(R.id.tv_entering,r.getColor(R.color.darkRed))
                        holder.setText(R.id.tv_entering,"-￥"+PriceFormatter.formatPriceOrDash(-it.amount))
                    }
                    holder.setText(R.id.tv_remark,it.description)
                }
            }

        }

        // The list is laid out vertically with a LinearLayoutManager and uses the adapter built
        // above.
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
    }



}
