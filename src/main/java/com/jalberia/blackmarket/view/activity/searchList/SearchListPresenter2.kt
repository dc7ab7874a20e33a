/*
 * Drives a paged, filterable product search screen. loadProducts merges the page and limit in
 * baseOption with priceFilter into one query, and its callbacks append results to the shared
 * products list behind a two-column grid adapter. initProductList must run first, because every
 * load and the scroll listener use the adapter it builds; the listener then asks for the next page
 * near the end of the list. refresh goes back to page 1 so that the next response replaces the
 * list. loadOptions and renderOptions add one filter block per option to a LinearLayout, and
 * selectedValues holds one chosen value per option key.
 */
package com.jalberia.blackmarket.view.activity.searchList

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.ProductOption
import com.jalberia.blackmarket.entity.ProductValue
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import retrofit2.Retrofit

class SearchListPresenter2(activity: Activity, retrofit: Retrofit) : BasePresenter<SearchListView>(retrofit, activity), SearchListPresenter {
    /**
     * Built by initProductList over products. loadProducts and the scroll listener both use it, so
     * calling either before initProductList throws for an uninitialized lateinit property.
     */
    lateinit var adapterPurchase: BaseRecyclrAdapter<ProductModel>
    private var lastVisiblePosition=0
    private val products: ArrayList<ProductModel> = arrayListOf()
    private val api: SearchListApi
    var page = 1
    var hasMore = true
    private var loading = false
    /**
     * Bumped on every loadProducts call. Each request captures its value, and callbacks whose
     * token no longer matches are ignored. So a response for page 3 still in flight when refresh
     * starts page 1 cannot append to or advance the new list.
     */
    private var loadToken = 0
    init {
        api = retrofit.create(SearchListApi::class.java)
        page=1
        hasMore = true
    }

    /**
     * The page entry is rewritten after each completed load and by refresh. The limit of 20 must
     * match the size check in _onNext that decides hasMore.
     */
    val baseOption=HashMap<String,String>()
    private val searchOption=HashMap<String,String>()

    init {
        baseOption["page"] = "1"
        baseOption["limit"] = "20"
    }

    fun loadProducts() {
        val token = ++loadToken
        loading = true
        searchOption.clear()
        // Rebuilt from scratch on each call so a key dropped from priceFilter does not linger.
        // priceFilter is merged last, so it wins on a shared key.
        searchOption.putAll(baseOption)
        searchOption.putAll(priceFilter)
        addSubscription(api.searchProducts(searchOption).compose(RxResultHelper.ResponseResult()), object : RxSubscriber<CommonList<ProductModel>>(activity) {
            override fun _onNext(data: CommonList<ProductModel>) {
                if (token != loadToken) return
                // A full page of 20 means more may follow. A short page, for example 13 items,
                // stops further scroll loads.
                hasMore = data.list.size == 20
                // Only the first page can show the empty view; any other result removes it.
                if (page==1 && data.total==0){
                    view?.showEmptyView()
                }else{
                    view?.remove()
                }
                // Page 1 replaces the list instead of appending, which is how refresh discards old
                // results.
                if (page==1){
                    products.clear()
                }
                products.addAll(data.list)
                adapterPurchase.notifyDataSetChanged()
            }

            override fun _onError(message: String) {
                // The page is not advanced here, so the next scroll trigger retries the same page.
                if (token == loadToken) loading = false
                view?.finishRefresh()
            }

            override fun _onCompleted() {
                // The page advances only on completion, so baseOption already holds the next page
                // number when the scroll listener fires again.
                if (token != loadToken) return
                loading = false
                page++
                baseOption["page"] = page.toString()
                view?.finishRefresh()

            }
        })
    }


    fun initProductList(recycler: RecyclerView) {
        adapterPurchase = object : BaseRecyclrAdapter<ProductModel>(R.layout.item_product, products, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ProductModel, position: Int) {
                ImageLoader.loadImageFromContext(activity!!,item.mainPicture,holder.getView<ImageView>(R.id.mIvPic))
                holder.setText(R.id.mTvProductName, item.productName)
                holder.setText(R.id.mTvProductPrice, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                // Only the picture is clickable; it opens the detail screen with the product id.
                holder.setOnClickListener(R.id.mIvPic,object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        val intent = Intent(activity,ProductDetailActivity::class.java)
                        intent.putExtra(ProductDetailActivity.idKey,item.productId)
                        activity?.startActivity(intent)
                    }

                })
            }
        }
        recycler.layoutManager = GridLayoutManager(activity, 2)
        recycler.adapter = adapterPurchase
        recycler.addOnScrollListener(scrollListener)

    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) {
                // With any other layout manager the previous value is kept.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }

            // Fires once scrolling stops within three items of the end. For example, with 20 items
            // it fires when the last visible position is 17 or more. The loading flag blocks a
            // second request while one is in flight.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition + 3 >= adapterPurchase.itemCount) {
                if (hasMore && !loading) {
                    loadProducts()
                }
            }
        }

    }

    /**
     * 刷新
     */
    fun refresh(resh: SmartRefreshLayout) {
        resh.scrollTo(0, 0)
        // Resetting the page before loadProducts makes the response replace the list, and the new
        // token discards any load-more still running.
        page=1
        baseOption["page"] = page.toString()
        loadProducts()
    }

    private val optionViews=HashMap<String,View>()
    val optionAdapters=HashMap<String,BaseRecyclrAdapter<ProductValue>>()
    /**
     * Maps an option key to the text of its chosen value, one value per key.
     */
    val selectedValues=HashMap<String,String>()
    val priceFilter=HashMap<String,String>()

    /**
     * A key present here marks an option block that currently shows all of its values; the stored
     * name itself is not read.
     */
    private val selectedOptionNames=HashMap<String,String>()

    /**
     * Full value lists for options with 7 or more values, kept so a collapsed block can be
     * expanded again.
     */
    private val allOptionValues=HashMap<String,ArrayList<ProductValue>>()

    fun loadOptions(modelId: Int?, classId: Int?, name: String?, linear: LinearLayout) {
        addSubscription(api.getFilters(modelId,classId, name).compose(RxResultHelper.ResponseResult()), object : RxSubscriber<ArrayList<ProductOption>>(activity) {
            override fun _onNext(data: ArrayList<ProductOption>) {
                renderOptions(data,linear)
            }

            override fun _onError(message: String) {
            }

            override fun _onCompleted() {
            }
        })
    }

    fun renderOptions(option: ArrayList<ProductOption>, linear: LinearLayout) {
        // Both price bounds start empty and are sent with every later search.
        priceFilter.put("minPrice","")
        priceFilter.put("maxPrice","")
        option.forEach {productOption ->
            if(productOption.options.isEmpty()) return@forEach
            //标题
            val optionView = LayoutInflater.from(activity).inflate(R.layout.item_serach2_option,null,false)
            val imageView = optionView.findViewById<ImageView>(R.id.imageView87)
            val textView = optionView.findViewById<TextView>(R.id.textView41)
            // Short lists show all values and hide the expand arrow. Longer ones, say 9 values,
            // keep all 9 in allOptionValues and show the first 6.
            if (productOption.options.size<7){
                imageView.visibility=View.GONE
                textView.visibility=View.GONE
            }else{
                val list=ArrayList<ProductValue>()
                list.addAll(productOption.options)
                allOptionValues.put(productOption.key,list)
                // A new list is assigned before the adapter is created, so the adapter and the
                // arrow handler share this one instance.
                productOption.options= ArrayList<ProductValue>(list.subList(0,6))
            }
            imageView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {

                    if (selectedOptionNames.containsKey(productOption.key)){
                        imageView.setImageResource(R.mipmap.arrows_up)
                        selectedOptionNames.remove(productOption.key)
                        // The shared list is cleared and refilled in place rather than replaced,
                        // so the adapter holding it sees the change.
                        productOption.options.clear()
                        productOption.options.addAll(allOptionValues[productOption.key]!!.subList(0,6))
                    }else{
                        imageView.setImageResource(R.mipmap.arrows_down)
                        selectedOptionNames.put(productOption.key,productOption.name)
                        productOption.options.clear()
                        productOption.options.addAll(allOptionValues[productOption.key]!!)
                    }
                    val adapter = optionAdapters[productOption.key]
                    adapter?.notifyDataSetChanged()
                }

            })
            //值列表
            val valueList = optionView.findViewById<RecyclerView>(R.id.searchRv)
            val titleView = optionView.findViewById<View>(R.id.tv_title)
            ((titleView) as TextView).text=productOption.name
            val valueAdapter = object : BaseRecyclrAdapter<ProductValue>(R.layout.item_search2_option, productOption.options, activity) {
                override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ProductValue, position: Int) {

                    holder.setText(R.id.mTvOption, item.value)
                    // Selection is matched by value text under this option's key.
                    if (selectedValues[item.optionKey] == item.value){
                        holder.setTextColor(R.id.mTvOption,activity!!.resources.getColor(R.color.white))
                        holder.setBackgroundResource(R.id.mTvOption,R.drawable.bg_answer_option)
                    }else{
                        holder.setTextColor(R.id.mTvOption,activity!!.resources.getColor(R.color.colorPrimary))
                        holder.setBackgroundResource(R.id.mTvOption,R.drawable.option_bg)
                    }
                    holder.setOnClickListener(R.id.mTvOption,object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Tapping the selected value clears it; tapping another value replaces
                            // the previous choice for this key.
                            if (selectedValues[item.optionKey] == item.value){
                                selectedValues.remove(item.optionKey)
                            }else{
                                selectedValues.put(item.optionKey,item.value)
                            }
                            // The adapter is looked up by the value's optionKey, so the grid
                            // redraws only if that key equals the option key it was registered
                            // under.
                            val adapter = optionAdapters[item.optionKey]
                            adapter?.notifyDataSetChanged()
                        }

                    })
                }
            }
            valueList.layoutManager = GridLayoutManager(activity,3)
            valueList.adapter = valueAdapter
            // Lets the value grid scroll with its parent instead of on its own.
            valueList.isNestedScrollingEnabled=false
            // Keyed by option key. A repeated key overwrites the stored view and adapter, though
            // both blocks are still added to the layout.
            optionViews.put(productOption.key,optionView)
            optionAdapters.put(productOption.key,valueAdapter)

            linear.addView(optionView)
        }
    }
}
