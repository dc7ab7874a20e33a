/*
 * Loads one brand's products from ProductService page by page into a two-column grid, and builds
 * filter groups of tappable values into a LinearLayout. The state is shared between calls: `page`,
 * `hasMore`, `loading`, `searchOption` and `priceFilters` decide what the next request asks for
 * and whether one may start. Call `setupRecyclerView` before `loadProducts`, because the list
 * callback writes to the lateinit adapter. `refresh` starts again from page 1, and scrolling near
 * the end loads the next page.
 */
package com.jalberia.blackmarket.view.activity.brandList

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

/**
 * The view can be null, so every call to it is guarded with a null check.
 */
class BrandListPresenter(activity: Activity,retrofit: Retrofit) : BasePresenter<BrandListView>(retrofit,activity), BrandListPresenterContract {

    private val api = retrofit.create(ProductService::class.java)

    //当前页数
    var page: Int = 1

    //是否仍有更多
    var hasMore: Boolean = true

    //分页参数
    val searchOption: HashMap<String, String> = HashMap()

    //代表搜索参数
    private val searchParams: HashMap<String,String> = HashMap()

    /**
     * Assigned only in setupRecyclerView; reading it earlier, from the scroll listener or _onNext,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapterPurchase: BaseRecyclrAdapter<ProductModel>

    /**
     * The adapter is built on this same list, so clearing or appending here and then notifying
     * updates the grid.
     */
    private val products = arrayListOf<ProductModel>()

    /**
     * Updated only when the layout manager is a GridLayoutManager; otherwise the old position is
     * kept.
     */
    private var lastVisibleItem: Int = 0

    /**
     * Set true when a request starts and false in _onError or _onCompleted, so scrolling cannot
     * start a second request while one is running.
     */
    private var loading = false

    /**
     * Loads the next page when scrolling stops within 3 items of the end. With 20 items, last
     * visible index 17 gives 17+3=20 >= 20 and loads; index 16 gives 19 and does not.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager

            if (layoutManager is GridLayoutManager) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            }
            if (adapterPurchase != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 3 >= adapterPurchase.itemCount && hasMore && !loading) {
                    loadProducts();
                }
            }
        }
    }

    /**
     * Filter views, keyed by option key.
     */
    private val views = HashMap<String,View>()
    /**
     * One adapter per option key, so a value click redraws only its own group.
     */
    val valueAdapters = HashMap<String, BaseRecyclrAdapter<ProductValue>>()
    /**
     * Holds at most one selected value per option key; picking another value in the group replaces
     * it.
     */
    val selectedValues = HashMap<String,String>()
    /**
     * Merged into the request after searchOption, so any key present in both takes its value from
     * here.
     */
    val priceFilters = HashMap<String,String>()
    /**
     * A key is present only while its group is expanded to show all values.
     */
    private val selectedNames = HashMap<String,String>()
    /**
     * Filled only for groups with 7 or more values; these are the full lists that collapsing cuts
     * back to 6.
     */
    private val fullOptions = HashMap<String, ArrayList<ProductValue>>()

    /**
     * The page size of 20 set here is the same number _onNext compares against to set hasMore.
     */
    init {
        searchOption.put("page","1")
        searchOption.put("limit","20")
    }

    /**
     * Rebuilds searchParams on every call: clear, then searchOption, then priceFilters, so
     * leftover keys from an earlier request never remain.
     */
    fun loadProducts() {
        loading = true
        searchParams.clear()
        searchParams.putAll(searchOption)
        searchParams.putAll(priceFilters)
        val observer = api.submitProducts(searchParams).compose(RxResultHelper.ResponseResult())
        addSubscription(observer, object : RxSubscriber<Any>(activity) {

            override fun _onError(msg: String?) {
                loading = false
                if(view!=null){
                    view!!.finishRefresh()
                }
            }

            override fun _onNext(t: Any?) {
                val list = t as CommonList<ProductModel>
                // A full page means more may follow. 20 results set hasMore to true and 13 set it
                // to false; if the total is a multiple of 20, one more request returns an empty
                // page.
                hasMore = list.list.size ==20
                // The empty state is shown only for page 1 with total 0; any other result calls
                // remove() instead.
                if(page==1&&list.total==0){
                    if(view!=null){
                        view!!.showEmpty()
                    }
                }else{
                    if(view!=null){
                        view!!.remove()
                    }
                }
                // Page 1 replaces the list, which is how refresh drops the old results; later
                // pages append.
                if (page == 1) {
                    products.clear()
                }
                products.addAll(list.list)
                adapterPurchase.notifyDataSetChanged()
            }

            // The page advances only on completion, so after an error the same page is requested
            // again.
            override fun _onCompleted() {
                loading = false
                page++
                searchOption.put("page",page.toString())
                if(view!=null){
                    view!!.finishRefresh()
                }
            }
        })

    }

    /**
     * Binds each ProductModel to image, name and formatted price, and tapping the image opens
     * ProductDetailActivity with the productId.
     */
    fun setupRecyclerView(list:RecyclerView){
        adapterPurchase = object : BaseRecyclrAdapter<ProductModel>(R.layout.product_item_layout, products, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ProductModel, position: Int) {
                ImageLoader.loadImageFromContext(activity!!,item.mainPicture,holder.getView(R.id.item_img) as ImageView)
                holder.setText(R.id.item_name,item.productName)
                holder.setText(R.id.item_price,PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                holder.setOnClickListener(R.id.item_img,object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val intent = Intent(activity,ProductDetailActivity::class.java)
                        intent.putExtra(ProductDetailActivity.idKey,item.productId)
                        activity?.startActivity(intent)
                    }
                })
            }
        }
        list.layoutManager = GridLayoutManager(activity,2)
        list.adapter = adapterPurchase
        list.addOnScrollListener(scrollListener)
    }

    /**
     * Resetting page to 1 before loading makes _onNext clear the old products.
     */
    fun refresh(refreshLayout: SmartRefreshLayout){
        refreshLayout.scrollTo(0,0)
        page = 1
        searchOption.put("page",page.toString())
        loadProducts()
    }

    /**
     * Errors are ignored, so a failed request adds no filter groups to the layout.
     */
    fun loadOptions(modelId:Int?,classId:Int?,key:String?,linear: LinearLayout){
        val observer = api.fetchProductFilters(modelId,classId,key).compose(RxResultHelper.ResponseResult())
        addSubscription(observer, object : RxSubscriber<Any>(activity) {

            override fun _onNext(t: Any?) {
                renderOptions(t as ArrayList<ProductOption>,linear)
            }

            override fun _onCompleted() {
            }

            override fun _onError(msg: String?) {

            }
        })
    }

    fun renderOptions(option:ArrayList<ProductOption>,linear: LinearLayout){
        // Both price keys are written each time options are rendered, so the next loadProducts
        // always sends them.
        priceFilters.put("minPrice","")
        priceFilters.put("maxPrice","")
        option.forEach {
            // Groups with no values get no view.
            if(it.options.isEmpty()){
                return@forEach
            }
            val view = LayoutInflater.from(activity).inflate(R.layout.item_filter,null,false)
            val arrows = view.findViewById<ImageView>(R.id.imageView87)
            val arrowText = view.findViewById<TextView>(R.id.textView41)

            // With fewer than 7 values the expand arrow is hidden and every value shows. With 10
            // values, 6 show at first and the arrow toggles between 6 and 10.
            if(it.options.size < 7){
                arrows.visibility = View.GONE
                arrowText.visibility = View.GONE
            }else{
                // save full options
                val fullProductValues = ArrayList<ProductValue>()
                fullProductValues.addAll(it.options)
                fullOptions.put(it.key,fullProductValues)
                // get first 6 options
                it.options = ArrayList(fullProductValues.subList(0,6))
            }
            // Changes it.options in place. That is the list the value adapter was given, so
            // notifyDataSetChanged shows the new length.
            arrows.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if(selectedNames.containsKey(it.key)){
                        arrows.setImageResource(R.drawable.ic_arrow_down)
                        selectedNames.remove(it.key)
                        // get first 6 options
                        it.options.clear()
                        it.options.addAll(fullOptions[it.key]!!.subList(0,6))
                    }else{
                        arrows.setImageResource(R.drawable.ic_arrow_up)
                        selectedNames.put(it.key,it.name)

                        // get all options
                        it.options.clear()
                        it.options.addAll(fullOptions[it.key]!!)
                    }
                    valueAdapters[it.key]?.notifyDataSetChanged()
                }
            })

            val valueList = view.findViewById<RecyclerView>(R.id.value_list)
            val valueLabel = view.findViewById<View>(R.id.tv_title) as TextView
            valueLabel.text = it.name

            // Built after the trimming above, so it starts with at most 6 values for long groups.
            val valueAdapter = object : BaseRecyclrAdapter<ProductValue>(R.layout.item_product_value_layout,it.options,activity){
                override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ProductValue, position: Int) {

                    with(holder){
                        setText(R.id.value_name,item.value)
                        // A value is highlighted only when it equals the selection stored under
                        // its optionKey.
                        if(selectedValues[item.optionKey] == item.value){
                            setTextColor(R.id.value_name,activity!!.resources.getColor(R.color.White))
                            setBackgroundResource(R.id.value_name,R.drawable.item_selected)
                        }else{
                            setTextColor(R.id.value_name,activity!!.resources.getColor(R.color.Black80))
                            setBackgroundResource(R.id.value_name,R.drawable.item_unselected)
                        }
                        setOnClickListener(R.id.value_name,object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                // Tapping the selected value clears the selection; tapping any
                                // other value selects it.
                                if(selectedValues[item.optionKey] == item.value){
                                    selectedValues.remove(item.optionKey)
                                }else {
                                    selectedValues.put(item.optionKey,item.value)
                                }
                                // Redraws the adapter registered under item.optionKey.
                                valueAdapters[item.optionKey]?.notifyDataSetChanged()
                            }
                        })
                    }
                }
            }

            valueList.layoutManager = GridLayoutManager(activity,3)
            valueList.adapter = valueAdapter
            // The value grid does not scroll on its own; it moves with the surrounding container.
            valueList.isNestedScrollingEnabled = false

            // Both maps are keyed by it.key, so a repeated key replaces the stored entry while its
            // view is still added to the layout.
            views.put(it.key,view)
            valueAdapters.put(it.key,valueAdapter)

            linear.addView(view)
        }
    }

}
