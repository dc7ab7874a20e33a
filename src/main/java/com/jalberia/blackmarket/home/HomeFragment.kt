/*
 * Runs the home screen: the header buttons open other screens, and three sort tabs reload the
 * product list in a new order, with pull-to-refresh, load-more, section tabs, brands, a banner and
 * an upcoming-product card. All loading goes through the injected presenter. Each sort tab resets
 * paging to page 1, writes "page" and "sort" into the presenter's options, asks for products and
 * scrolls back to the top. sortMode keeps the last tab chosen so the cl_sort tab can switch
 * between ascending and descending. initData sets up the views and the presenter's lists before it
 * binds the clicks.
 */
package com.jalberia.blackmarket.home

import android.content.Intent
import android.graphics.Paint
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.callback.OnCountListener
import com.jalberia.blackmarket.callback.OnIndexListener
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.entity.HomeComingModel
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.anaysis.AnaysisActivity
import com.jalberia.blackmarket.view.activity.classificationSearchActivity.ClassificationSearchActivity
import com.jalberia.blackmarket.view.activity.coming.ComingActivity
import com.jalberia.blackmarket.view.activity.invite.InviteActivity
import com.jalberia.blackmarket.view.activity.search.SearchActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_home2.*
import rx.functions.Action1
import java.util.concurrent.TimeUnit

/**
 * Description:首页
 */

class HomeFragment : BaseMvpFragment<HomeView, HomePresenter2>(), HomeView {
    /**
     * 排序模式    0 初始化 1正序 2降序 3最新
     */
    private var sortMode:Int = 0


    /**
     * Set by the host. It receives each index that chl_content reports, and while it is null the
     * safe call drops the selection.
     */
    var listener:OnCountListener?= null

    companion object{
        /**
         * Takes no arguments; all state is set up later in initData.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Builds a component from the app-level component and this fragment's module, then injects
     * this fragment with it.
     */
    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) =
            ComponentBuilderFactory.builder().appComponent(appComponent).fragmentModule(fragmentModule).build().inject(this)

    /**
     * The kotlinx synthetic import reads view ids from this same layout, so the two must stay
     * matched.
     */
    override fun getLayoutId(): Int = R.layout.fragment_home2

    /**
     * Both steps use synthetic view properties, so the fragment_home2 view must already be
     * inflated when this runs.
     */
    override fun initData() {
        setupViews()
        bindClickListeners()
    }

    /**
     * In several pairs, a label and its icon open the same screen. The three sort tabs are wired
     * through RxView rather than setOnClickListener.
     */
    private fun bindClickListeners() {
        iv_search.setOnClickListener {
            val intentSearch = Intent(activity,SearchActivity::class.java)
            startActivity(intentSearch)
        }
        iv_classification.setOnClickListener {
            val intentSearch = Intent(activity,ClassificationSearchActivity::class.java)
            startActivity(intentSearch)
        }
        rl_search.setOnClickListener {
            val intentSearch = Intent(activity,SearchActivity::class.java)
            startActivity(intentSearch)
        }
        textView222.setOnClickListener {
            val intentSearch = Intent(activity, ComingActivity::class.java)
            startActivity(intentSearch)
        }
        imageView123.setOnClickListener {
            val intentSearch = Intent(activity, ComingActivity::class.java)
            startActivity(intentSearch)
        }
        tv_brand_more.setOnClickListener {
            val intentSearch = Intent(activity, ClassificationSearchActivity::class.java)
            startActivity(intentSearch)
        }
        // These handlers start through activity?, so a tap while the fragment has no activity does
        // nothing.
        textView68.setOnClickListener {
            val intentSearch = Intent(activity, InviteActivity::class.java)
            activity?.startActivity(intentSearch)
        }
        imageView25.setOnClickListener {
            val intentSearch = Intent(activity, InviteActivity::class.java)
            activity?.startActivity(intentSearch)
        }
        textView122.setOnClickListener {
            val intentSearch = Intent(activity, AnaysisActivity::class.java)
            activity?.startActivity(intentSearch)
        }
        imageView121.setOnClickListener {
            val intentSearch = Intent(activity, AnaysisActivity::class.java)
            activity?.startActivity(intentSearch)
        }
        // throttleFirst passes only the first click in each two-second window, so fast repeat taps
        // do not start several loads.
        com.jakewharton.rxbinding.view.RxView.clicks(cl_volume).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(object : Action1<Void> {
                override fun call(aVoid: Void?) {
                    //销量
                    resetSortIcons()
                    iv_volume.setImageResource(R.mipmap.icon_sort_updown2)
                    tv_volume.setTextColor(resources.getColor(R.color.ffd437))
                    // Mode 0 sends the next cl_sort tap to ascending.
                    sortMode = 0
                    // The presenter's page counter and its "page" option are both reset to 1, so
                    // the new order loads from the first page.
                    presenter.setPage(1)
                    presenter.options.put("page", "1")
                    presenter.options.put("sort", "")
                    presenter.loadProducts()
                    // Scrolls nsv_scroll back to the top (the list sits in it at full height and does
                    // not scroll itself), so the reordered list is seen from its first item.
                    nsv_scroll.scrollTo(0,0)
                }
            })
        com.jakewharton.rxbinding.view.RxView.clicks(cl_sort).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Action1<Void> {
                    override fun call(aVoid: Void?) {
                        //排序(默认升序，再点一次降序，再点升序....)
                        resetSortIcons()
                        // Example: from a fresh screen (0), one tap gives "asc" and mode 1, the
                        // next gives "desc" and mode 2, and the next gives "asc" again. After
                        // cl_new (3) or cl_volume (0), the first tap gives "asc".
                        when (sortMode) {
                            0,2,3 -> {
                                //升序
                                iv_sort.setImageResource(R.mipmap.icon_sort_high2)
                                tv_sort.setTextColor(resources.getColor(R.color.ffd437))

                                presenter.setPage(1)
                                presenter.options.put("page", "1")
                                presenter.options.put("sort", "asc")
                                sortMode = 1
                                presenter.loadProducts()
                                nsv_scroll.scrollTo(0,0)
                            }
                            1 ->{
                                //降序
                                iv_sort.setImageResource(R.mipmap.icon_sort_low2)
                                tv_sort.setTextColor(resources.getColor(R.color.ffd437))

                                presenter.setPage(1)
                                presenter.options.put("page", "1")
                                presenter.options.put("sort", "desc")
                                sortMode = 2
                                presenter.loadProducts()
                                nsv_scroll.scrollTo(0,0)
                            }
                        }
                    }
                })
        com.jakewharton.rxbinding.view.RxView.clicks(cl_new).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Action1<Void> {
                    override fun call(aVoid: Void?) {
                        resetSortIcons()
                        //最新
                        iv_new.setImageResource(R.mipmap.icon_sort_time)
                        tv_new.setTextColor(resources.getColor(R.color.ffd437))
                        presenter.setPage(1)
                        presenter.options.put("page", "1")
                        presenter.options.put("sort", "new")
                        // Mode 3 sends the next cl_sort tap to ascending.
                        sortMode = 3
                        presenter.loadProducts()
                        nsv_scroll.scrollTo(0,0)
                    }
                })
    }

    /**
     * Puts all three tabs back to their plain icon and black text. Each sort handler calls this
     * first, so only the tapped tab stays highlighted.
     */
    private fun resetSortIcons(){
        iv_volume.setImageResource(R.mipmap.icon_sort_updown)
        iv_sort.setImageResource(R.mipmap.icon_sort_high)
        iv_new.setImageResource(R.mipmap.icon_sort_time2)

        tv_volume.setTextColor(resources.getColor(R.color.color_black))
        tv_sort.setTextColor(resources.getColor(R.color.color_black))
        tv_new.setTextColor(resources.getColor(R.color.color_black))

    }

    fun setupViews() {
        chl_content.setListener(object : OnIndexListener {
            override fun onIndexSelected(index: Int) {
                listener?.onCountChanged(index)
            }
        })
        // Turns on both pull-to-refresh and load-more, with MyRefreshHeader as the header at a
        // height of 80.
        refreshLayout.apply {
            setEnableRefresh(true)
            setHeaderHeight(80F)
            setRefreshHeader(MyRefreshHeader(activity))
            setEnableLoadMore(true)
            setOnLoadMoreListener(object :OnLoadMoreListener{
                override fun onLoadMore(it: RefreshLayout) {
                    // Load-more leaves all page handling to presenter.reload().
                    presenter.reload()
                }
            })
            setOnRefreshListener(object :OnRefreshListener{
                override fun onRefresh(it: RefreshLayout) {
                    // Refresh resets only the page and leaves "sort" as it is, so the current
                    // order survives. It also reloads the banner data.
                    presenter.setPage(1)
                    presenter.options.put("page","1")
                    presenter.loadProducts()
                    presenter.loadHomeData(bga_banner)
                }
            })
        }

        //设置Tab及内容
        presenter.setupProductList(rv_section_list)
        // The section tabs and the brand list are loaded only here. A later refresh reloads just
        // the products and the banner.
        presenter.loadSectionTabs(stl_tab)
        presenter.setupBrandList(rv_brand)
        presenter.loadHomeData(bga_banner)
    }

    /**
     * HomeView callback that ends the load-more footer animation.
     */
    override fun finishLoadMore() {
        refreshLayout.finishLoadMore()
    }

    /**
     * HomeView callback that ends the pull-to-refresh header animation.
     */
    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    /**
     * Takes the secondary layout off cl_content, the same first step that showEmptyState takes.
     */
    override fun remove() {
        removeSecondaryLayout(cl_content)
    }


    /**
     * Each time the page is shown, a MobclickAgent page record starts, and each time it is hidden,
     * the record ends. Both use the same page name so the two calls pair up.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            MobclickAgent.onPageStart("首页")
        }else{
            MobclickAgent.onPageEnd("首页")
        }
    }

    /**
     * Clears cl_content with removeSecondaryLayout before addAltLayout puts in the alternate
     * layout, then writes the not-found message.
     */
    override fun showEmptyState() {
        removeSecondaryLayout(cl_content)
        addAltLayout(cl_content)
        // The safe calls skip the text when rootView or textView139 is absent.
        rootView?.findViewById<TextView>(R.id.textView139)?.text = "未找到你想要的商品"
    }

    /**
     * Reloads with whatever page and sort the presenter's options already hold, then scrolls to
     * the top.
     */
    override fun refreshList(position: Int) {
        presenter.loadProducts()
        nsv_scroll.scrollTo(0,0)
    }

    /**
     * Fills the upcoming-product card from one HomeComingModel. Both prices go through
     * PriceFormatter.formatPriceOrDash, and only the struck-through price gets the "￥" prefix.
     */
    override fun showComingProduct(model: HomeComingModel) {
        //当前价格
        tv_now_price.text = PriceFormatter.formatPriceOrDash(model.originalPrice)
        //原来价格
        tv_old_price.apply {
            // Assigning flags replaces every paint flag, anti-aliasing included, so the next line
            // turns anti-aliasing back on. Swapping the two lines would leave the text aliased.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //设置中间横线
            paint.isAntiAlias = true
            text = "￥" + PriceFormatter.formatPriceOrDash(model.referencePrice)
        }
        //商品图片
        var imgUrl = model.mainPicture
        // Loads the picture with hostActivity as the context.
        ImageLoader.loadImageFromContext(hostActivity,imgUrl,iv_limit_shop)
        //商品全称
        tv_comin.text = model.productName
        //商品数量
        tv_limit_num.text = "限量" + model.winningNum
        //立即购买
        cl_buy.setOnClickListener {

            // Each call replaces the previous buy listener. It opens WebActivity with a fixed shop
            // address under the key from getUrlKey().
            val intentComing = Intent(activity,WebActivity::class.java)
            intentComing.putExtra(WebActivity.getUrlKey(),"http://shop.example")
            startActivity(intentComing)
        }
    }

    /**
     * Only defers to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
