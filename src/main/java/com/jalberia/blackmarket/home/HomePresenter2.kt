/*
 * Drives the home screen by fetching section tabs, a coming-product block, a brand grid, banner
 * notices and a paged product grid from HomeService, then pushing the results into RecyclerView
 * adapters, a BGABanner and the HomeView. Every product request reads the shared options map,
 * whose "page" and "sectionId" entries change on tab selection and after each completed page.
 * setupBrandList and setupProductList must run before data arrives, since the response callbacks
 * notify the lateinit adapters they create. loadSectionTabs selects tab 0, sets its sectionId and
 * asks the view to refresh list 0.
 */
package com.jalberia.blackmarket.home

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.BannerModel
import com.jalberia.blackmarket.entity.BrandModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.HomeComingModel
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.SectionTypeModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.brandList.BrandListActivity
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import com.jalberia.blackmarket.view.activity.specialTopic.SpecialTopicActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import com.jalberia.blackmarket.view.customView.CusCommonTabLayou.CustomSlidingTabLayout
import com.umeng.analytics.MobclickAgent
import retrofit2.Retrofit

class HomePresenter2 : BasePresenter<HomeView>, HomePresenter {
    /**
     * Backing list for the brand adapter; loadHomeData replaces its contents in place, so the
     * adapter keeps the same list reference.
     */
    private val brandList = ArrayList<BrandModel>()
    /**
     * Backing list for adapterPopur; it is cleared when a page-1 response arrives and appended to
     * for later pages.
     */
    private val productList = ArrayList<ProductModel>()
    private lateinit var adapter: BaseRecyclrAdapter<BrandModel>
    /**
     * Public lateinit, so reading it before setupProductList has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterPopur: BaseRecyclrAdapter<ProductModel>
    private val api: HomeService
    /**
     * The live query map, so changes made by callers apply to the next request.
     */
    val options = HashMap<String, String>()
    /**
     * Next page to request, mirrored as a string in options["page"]; setPage changes only this
     * counter, and options keeps its old value until a completed load or a tab selection writes
     * it.
     */
    private var page = 1
    /**
     * Parallel to imageUrls: index i of imageUrls is the cover of bannerList[i], and banner click
     * positions index this list.
     */
    private var bannerList = ArrayList<BannerModel>()
    private var imageUrls = ArrayList<String>()

    /**
     * Seeds options with page "1" and limit "20", so the first product request asks for the first
     * 20 items.
     */
    constructor(activity: Activity, retrofit: Retrofit) : super(retrofit, activity) {
        api = retrofit.create(HomeService::class.java)
        options.put("page", page.toString())
        options.put("limit", "20")
    }

    /**
     * Requests whatever page options holds; on completion the page advances, so repeated calls
     * walk forward, e.g. after page 1 completes, page becomes 2 and options["page"] becomes "2".
     */
    fun loadProducts() {
        val observable = api.searchProducts(options)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
                // The increment happens in _onCompleted rather than _onNext, so an error leaves
                // page unchanged and the next call fetches the same page again.
                page += 1
                options.put("page", page.toString())
                view?.finishLoadMore()
            }

            override fun _onError(message: String?) {
                view?.finishLoadMore()
            }

            override fun _onNext(o: Any?) {
                val list = o as CommonList<ProductModel>
                // The empty state is shown only when the first page reports a total of 0; any
                // other response calls remove() instead.
                if (page == 1 && list.total == 0) {
                    view?.showEmptyState()
                } else view?.remove()
                // page still holds the page just fetched here, because the increment comes later
                // in _onCompleted; page 1 replaces the list, while later pages append.
                if (page == 1) {
                    productList.clear()
                }
                // Compares the returned count with the limit of 20 sent in options; e.g. 20 items
                // gives true and 7 gives false.
                val hasMore = list.list.size == 20
                setHasMore(hasMore)
                productList.addAll(list.list)
                adapterPopur.notifyDataSetChanged()
            }
        })
    }

    fun setupProductList(view: RecyclerView) {
        // Binds each cell's image, name and price; tapping the image opens ProductDetailActivity
        // with productId, and productId!! throws if that id is null.
        adapterPopur = object : BaseRecyclrAdapter<ProductModel>(R.layout.grid_main_product_with_tax, productList, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, product: ProductModel, position: Int) {
                ImageLoader.loadImageFromContext(activity!!, product.mainPicture, holder.getView(R.id.ivProduct) as ImageView)
                holder.setText(R.id.tvDescription, product.productName)
                holder.setText(R.id.tvPrice, PriceFormatter.formatPriceOrDash(product.productPrice).toString())
                holder.setOnClickListener(R.id.ivProduct, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(activity, ProductDetailActivity::class.java)
                        intent.putExtra(ProductDetailActivity.idKey, product.productId!!)
                        activity?.startActivity(intent)
                    }
                })
            }
        }
        // With nested scrolling off, the grid scrolls with its parent rather than on its own.
        view.isNestedScrollingEnabled = false
        // Two-column grid.
        view.layoutManager = GridLayoutManager(activity, 2)
        view.adapter = adapterPopur
    }
    /**
     * Reruns loadProducts with the current options, so it fetches the page that options holds,
     * which is page 1 only after a reset such as a tab selection.
     */
    override fun reload() {
        loadProducts()
    }

    override fun setHasMore(hasMore: Boolean) {

    }

    fun getPage(): Int {
        return page
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun getImageUrls(): ArrayList<String> {
        return imageUrls
    }

    fun getBannerList(): ArrayList<BannerModel> {
        return bannerList
    }

    fun setBannerList(data: ArrayList<BannerModel>) {
        this.bannerList = data
    }

    fun getBrandAdapter(): BaseRecyclrAdapter<BrandModel> {
        return adapter
    }

    /**
     * Errors and completion are ignored here; only a successful response binds the tabs and
     * installs the selection listener.
     */
    fun loadSectionTabs(tab: CustomSlidingTabLayout) {
        val observable = api.getSectionList()
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
            }

            override fun _onError(message: String?) {
            }

            override fun _onNext(any: Any?) {
                val sectionTypes = any as ArrayList<SectionTypeModel>
                tab.setViewPager(sectionTypes)
                tab.setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabReselect(pos: Int) {

                    }

                    override fun onTabSelect(pos: Int) {
                        // Switching tabs resets paging to page 1 and sets the new sectionId, so
                        // the next product load replaces the list for that section.
                        page = 1
                        options.put("page", page.toString())
                        options.put("sectionId", sectionTypes[pos].id.toString())
                        view?.refreshList(pos)

                    }
                })
                // Selects the first tab and loads its section; sectionTypes[0] throws
                // IndexOutOfBoundsException if the server returns no sections.
                tab.currentTab = 0
                //加载第一段数据
                options.put("sectionId", sectionTypes[0].id.toString())
                view?.refreshList(0)
            }
        })
    }

    /**
     * Fires three independent requests whose responses may arrive in any order; only the
     * index-activity request calls finishRefresh.
     */
    fun loadHomeData(mBanner: BGABanner) {
        val homeObservable = api.getIndexActivity()
                .compose(RxResultHelper.ResponseResult())
        addSubscription(homeObservable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {

            }

            override fun _onError(message: String?) {
                view?.finishRefresh()
            }

            override fun _onNext(o: Any?) {
                val homecoming = o as HomeComingModel
                view?.showComingProduct(homecoming)
                view?.finishRefresh()
            }

        })
        val brandObservable = api.getBrands(true)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(brandObservable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
            }

            override fun _onError(message: String?) {
            }

            override fun _onNext(o: Any?) {
                // The brand list is replaced in place and the adapter is notified, so
                // setupBrandList must already have run.
                val list = o as ArrayList<BrandModel>
                brandList.clear()
                brandList.addAll(list)
                adapter.notifyDataSetChanged()
            }

        })
        var bannerObservable = api.getNotices()
                .compose(RxResultHelper.ResponseResult())
        addSubscription(bannerObservable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {

            }

            override fun _onError(message: String?) {

            }

            override fun _onNext(o: Any?) {
                // The banner list is swapped by reference, then imageUrls is rebuilt in the same
                // order; coverPictureUrl!! throws on a missing cover.
                setBannerList(o as ArrayList<BannerModel>)
                getImageUrls().clear()
                for (model in getBannerList()) {
                    getImageUrls().add(model.coverPictureUrl!!)
                }
                // When activity is null, the lists are already updated but the banner is left
                // untouched.
                if (null == activity) {
                    return
                }
                val images = imageUrls
                val views = listOf("", "", "")
                mBanner.setData(images, views)
                mBanner.setAdapter(object : BGABanner.Adapter<View, Any> {
                    override fun fillBannerItem(banner: BGABanner?, itemView: View?, item: Any?, position: Int) {
                        // Each item is one of the URL strings passed to setData.
                        ImageLoader.loadImage(activity!!, item as String, itemView as ImageView)
                    }
                })
                //是否允许自动轮播
                mBanner.setAutoPlayAble(true)
                //BGABanner点击事件
                mBanner.setDelegate(object : BGABanner.Delegate<View, Any> {
                    override fun onBannerItemClick(banner: BGABanner?, itemView: View?, item: Any?, position: Int) {
                        // position indexes bannerList, which lines up with imageUrls because both
                        // were filled in the same loop.
                        val notice = bannerList[position]
                        val map = HashMap<String, String>()
                        map["title"] = notice.title!!
                        MobclickAgent.onEvent(activity, "click_banner", map)
                        // Type 1 takes the product id after the first "/", e.g. "product/42" gives
                        // "42" and then 42; with no slash, indexOf returns -1 and the whole url is
                        // parsed, and toInt throws on non-digits.
                        if (notice.noticeType === 1) {
                            val longFlagString = notice.url!!.substring(notice.url!!.indexOf("/") + 1)
                            val intent = Intent(activity!!, ProductDetailActivity::class.java)
                            intent.putExtra(ProductDetailActivity.idKey, longFlagString.toInt())
                            activity!!.startActivity(intent)
                        } else if (notice.noticeType === 2) {
                            // Type 2 passes the text after the first "/" as a String topic id.
                            val topic = notice.url!!.substring(notice.url!!.indexOf("/") + 1)
                            val blackTopicIntent = Intent(activity!!, SpecialTopicActivity::class.java)
                            blackTopicIntent.putExtra(SpecialTopicActivity.topicIdKey, topic)
                            activity!!.startActivity(blackTopicIntent)
                        } else if (notice.noticeType === 3) {
                            // Types 3 and 4 both open WebActivity with the full url; any other
                            // type does nothing on click.
                            val webIntent = Intent(activity!!, WebActivity::class.java)
                            webIntent.putExtra(WebActivity.getUrlKey(), notice.url)
                            activity!!.startActivity(webIntent)
                        } else if (notice.noticeType === 4) {
                            val webIntentVideo = Intent(activity!!, WebActivity::class.java)
                            webIntentVideo.putExtra(WebActivity.getUrlKey(), notice.url)
                            activity!!.startActivity(webIntentVideo)
                        }
                    }
                })


                // Autoplay starts only after the data, adapter and delegate are in place.
                mBanner.startAutoPlay()
            }

        })

    }

    /**
     * Brand cells show only the logo; tapping one opens BrandListActivity with brand.id, which
     * throws if that id is null.
     */
    fun setupBrandList(view: RecyclerView) {
        adapter = object : BaseRecyclrAdapter<BrandModel>(R.layout.grid_product_brand, brandList, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, brand: BrandModel, position: Int) {
                ImageLoader.loadImageFromContext(activity!!, brand.brandLogo, holder.getView(R.id.ivProduct) as ImageView)
                holder.setOnClickListener(R.id.ivProduct, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        var intent = Intent(activity, BrandListActivity::class.java)
                        intent.putExtra(BrandListActivity.brandIdKey, brand.id!!)
                        activity?.startActivity(intent)
                    }
                })

            }

        }
        // Four-column vertical grid (orientation 1 is VERTICAL), not reversed.
        view.layoutManager = GridLayoutManager(activity, 4, 1, false)
        view.adapter = adapter
    }
}
