/*
 * Holds the coming screen's state (year, month, category modelId, page and the loaded products)
 * and turns it into paged requests. Tab listeners, the activity's year buttons and a scroll
 * listener change that state and call loadData. Each reply either replaces the list on page 1 or
 * appends to it, then refreshes the adapter. The activity calls bindTabs, setupList and loadData
 * in that order, so the lateinit adapter exists before any reply arrives.
 */
package com.jalberia.blackmarket.view.activity.coming

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.TabEntity
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import com.jalberia.blackmarket.view.customView.CusCommonTabLayou.CustomCommonTab
import retrofit2.Retrofit
import java.util.Calendar

class ComingPresenterImpl constructor(activity: Activity, retrofit: Retrofit) : BasePresenter<ComingView>(retrofit, activity), ComingPresenter {

    /**
     * Today's year and 1-based month, filled by initDate and used only to seed year and month.
     */
    private var currentYear = 0
    private var currentMonth = 0
    /**
     * Holds the position from findLastVisibleItemPosition and is updated on each scroll state
     * change.
     */
    private var firstVisibleItem = 0

    lateinit var adapter: BaseRecyclrAdapter<ProductModel>
    private val monthTabs = ArrayList<CustomTabEntity>()
    private val seasonNames = arrayOf("鞋", "上装","下装","配件")
    /**
     * Twelve labels with one tab each; tab index i stands for month i+1.
     */
    private val monthNames = arrayOf("1月\nJan.","2月\nFeb.", "3月\nMar.", "4月\nApr.", "5月\nMay.", "6月\nJun.", "7月\nJul.", "8月\nAug.", "9月\nSept.", "10月\nOct.", "11月\nNov.", "12月\nDec.")
    var modelId = 1
    var page = 1
    val products = ArrayList<ProductModel>()
    /**
     * Cleared when a reply returns fewer than 20 items, which stops further scroll-triggered
     * loads.
     */
    var hasMore = true
    /**
     * requestSeq tags each load so only the newest reply is applied. loading stops only the scroll
     * listener from starting a second load while one is in flight; tab and year changes load
     * regardless.
     */
    private var requestSeq = 0
    private var loading = false

    private val api = retrofit.create(ComingApi::class.java)

    var year = 0
    var month = 0

    init {

        initDate()
        year = currentYear
        month = currentMonth

        for (index in monthNames.indices) {
            monthTabs.add(TabEntity(monthNames[index], R.mipmap.company_click,R.mipmap.company_click))
        }
    }

    private fun initDate() {
        val date = Calendar.getInstance()
        currentYear = date.get(Calendar.YEAR)
        currentMonth = date.get(Calendar.MONTH) + 1 // 月从0开始
    }

    fun loadData() {

        // The month is not zero-padded, so month 3 gives a dateTime ending in -3.
        val dateTime = "$year-$month"
        val seq = ++requestSeq
        loading = true
        val observer = api.getComingProducts(this.modelId.toString(),
                dateTime,
                page.toString()).compose(RxResultHelper.ResponseResult())

        // page advances only on completion, so a failed page is requested again on the next load.
        // Replies to a request that a newer one has replaced are ignored.
        addSubscription(observer, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
                if (seq != requestSeq) return
                page += 1
                loading = false
            }

            override fun _onError(msg: String?) {
                if (seq != requestSeq) return
                loading = false
            }

            override fun _onNext(t: Any?) {
                if (seq != requestSeq) return
                val list = t as CommonList<ProductModel>
                // A full page of 20 means more may follow; a reply of 13 items sets hasMore to
                // false.
                hasMore = list.list.size == 20
                // page still holds the requested number here, since it only advances in
                // _onCompleted. Page 1 with total 0 shows the empty layout, and every other reply
                // clears it.
                if(page==1&&list.total==0){
                    view?.showEmpty()
                }else{
                    view?.remove()
                }
                // Page 1 replaces the list, so a change of tab, month or year never mixes old and
                // new items.
                if (page == 1) {
                    products.clear()
                }
                products.addAll(list.list)
                adapter.notifyDataSetChanged()
            }

        })
    }

    fun showYear(tvTitle: TextView) {
        tvTitle.text = "${year}年"
    }

    fun bindTabs(stlTab: SegmentTabLayout, stltMonth: CustomCommonTab) {

        stlTab.setTabData(seasonNames)
        stlTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // modelId is the tab position plus one, so tab 0 requests modelId 1.
                page=1
                modelId = position+1
                view?.setTabBackground(position)
                loadData()
            }

            override fun onTabReselect(position: Int) {

            }
        })

        stltMonth.setTabData(monthTabs)
        // Tab indexes are zero-based, so month 5 selects tab 4.
        stltMonth.currentTab = month-1
        stltMonth.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                page=1
                month = position+1
                loadData()
            }

            override fun onTabReselect(position: Int) {

            }
        })

    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                firstVisibleItem = layoutManager.findLastVisibleItemPosition()
            }

            // Loads when scrolling stops within 3 items of the end: with 20 items, last visible
            // position 17 gives 20 >= 20.
            if (newState == RecyclerView.SCROLL_STATE_IDLE  //停止
                    && firstVisibleItem + 3 >= adapter.itemCount) {
                if (hasMore && !loading)
                    loadData()
            }
        }

    }

    fun setupList(rv: RecyclerView) {
        // The adapter shares the products list, so the clear and addAll in loadData appear after
        // notifyDataSetChanged.
        adapter = object : BaseRecyclrAdapter<ProductModel>(R.layout.coming_product, products, activity) {
            override fun convert(holder: SparseArrayViewHolder, t: ProductModel, position: Int) {
                ImageLoader.loadImageFromContext(activity ?:throw NullPointerException(), t.mainPicture, holder.getView(R.id.iv_product_img))
                holder.setText(R.id.tv_product_title, t.productName)
                holder.setText(R.id.tv_date, DateUtils.formatDate(DateUtils.parseDate(t.publishDate),"MM.dd"))
                holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(t.productPrice))
                // Opens the product detail screen and passes this item's productId as an extra.
                holder.setOnClickListener(R.id.cl_root_view, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(activity ?:throw NullPointerException(), ProductDetailActivity::class.java).apply {
                            putExtra(ProductDetailActivity.idKey, t.productId)
                        }
                        activity?.startActivity(intent)
                    }
                })

            }

        }
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        rv.addOnScrollListener(scrollListener)
    }
}
