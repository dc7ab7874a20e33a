/*
 * Shows one product. Its id comes from the intent, and the presenter is asked for detail, price
 * history and collect state. The presenter calls back into the show methods, which cache the
 * product detail and size info and fill the banner, price labels and line chart. A WebView lower
 * down loads the product's description page and can switch into fullscreen video; customView
 * tracks that mode, and the back key or the chrome client's hide callback ends it. Buy and sell
 * open their screens only when both cached models exist and a size is picked; otherwise they ask
 * the presenter for a size.
 */
package com.jalberia.blackmarket.view.activity.detail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Utils
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.data.api.ApiConfig
import com.jalberia.blackmarket.di.component.AppComponent
import com.jalberia.blackmarket.di.component.ComponentBuilder
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.ProductDetailModel
import com.jalberia.blackmarket.entity.ProductPriceModel
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.utils.DateUtil
import com.jalberia.blackmarket.utils.ImageLoader
import com.jalberia.blackmarket.utils.PriceFormatter
import com.jalberia.blackmarket.utils.WebViewHelper
import com.jalberia.blackmarket.view.activity.buy.BuyActivity
import com.jalberia.blackmarket.view.activity.sell.SellActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import com.jalberia.blackmarket.view.dialog.collect.CollectDialog
import com.jalberia.blackmarket.view.dialog.share.ShareDialog
import com.jalberia.blackmarket.view.dialog.size.ProductActionType
import kotlinx.android.synthetic.main.activity_shop_detail.tv_name
import kotlinx.android.synthetic.main.activity_shop_detail.wv
import java.io.Serializable

class DetailActivity : BaseMvpActivity<DetailContract.DetailView, DetailPresenter>(), DetailContract.DetailView {
    companion object {
        /**
         * Intent extra holding the product id. A missing extra yields 0, which is still sent to
         * the presenter and used in the description address.
         */
        val idKey = "id"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initTitleBar()

        val view = findViewById<RecyclerView>(R.id.rl_transaction)
        // The transaction list is handed to the presenter before any of the data requests below
        // are issued.
        getPresenter().onRecyclerViewInitialized(view)
        productId = intent.getIntExtra(idKey, 0)
        getPresenter().getProductDetail(productId)
        getPresenter().getProductPrice(productId, null)
        WebViewHelper.setup(wv, getActivity())
        // The description page address is the API base URL plus the product id, so it follows
        // whatever ApiConfig returns when the screen opens.
        wv.loadUrl(ApiConfig.getBaseUrl() + "api/web/products/" + productId + "/detail")
        // These clients are set after loadUrl has been called. The blocking client only affects
        // navigations that the loaded page starts later.
        wv.webViewClient = BlockingWebViewClient()
        wv.webChromeClient = object: WebChromeClient() {
            // Runs when the page leaves fullscreen video. It restores the normal window and forces
            // portrait again.
            override fun onHideCustomView() {
                exitFullscreen()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }


            // Entering fullscreen video forces landscape. showCustomView refuses a second view
            // while one is already shown.
            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                showCustomView(view, callback)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

        }

        setupClickListeners()

        getPresenter().getCollectState(productId)
    }

    override fun injectDependencies(appComponent: AppComponent, activityModule: ActivityModule) {
        ComponentBuilder.builder()
                .appComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun showProductDetail(data: ProductDetailModel) {
        // Cached for the collect, share, buy and sell click handlers, which ignore taps while it
        // is null.
        productDetail = data
        tv_name.text = data.productName

        // Each banner model is cast to String and loaded as an image address into the item view,
        // so productImages must hold strings.
        findViewById<BGABanner>(R.id.BGABanner).setAdapter(BGABanner.Adapter<View, Any> { _, itemView, model, _ ->
            ImageLoader.loadImage(getActivity(), model as String, itemView as ImageView)
        })

        findViewById<BGABanner>(R.id.BGABanner).setAutoPlayAble(true)
        findViewById<BGABanner>(R.id.BGABanner).setData(data.productImages, listOf("", "", ""))
        findViewById<BGABanner>(R.id.BGABanner).c()
    }

    override fun showPriceChart(price: ProductPriceModel) {
        var entries = ArrayList<Entry>()
        // Each statistic becomes one chart point. x is the creation time in epoch milliseconds as
        // a Float, and y is the average price; DateAxisFormatter turns x back into a date label.
        price.productStatisticsList.iterator().forEach { stat ->
            var date = DateUtil.parse(stat.createDate)
            // A Float keeps 24 bits of precision, so a millisecond timestamp near 1.5e12 is
            // rounded to steps of 2^17 ms, about two minutes. The axis labels show only the day.
            var timestamp = date.time.toFloat()
            var av = PriceFormatter.getFloat(stat.averagePrice)
            entries.add(Entry(timestamp, av))
        }

        // An empty statistics list still reaches setChartData, which then only reapplies the chart
        // setup.
        setChartData(entries)
    }

    /**
     * Runs after every data update from setChartData. The x axis is forced to show exactly three
     * evenly spaced labels, drawn below the chart.
     */
    fun setupChart(){
        findViewById<LineChart>(R.id.chart_line).setNoDataText("暂无数据")

        var axis = findViewById<LineChart>(R.id.chart_line).axisRight
        axis.a(false)

        var xAxis = findViewById<LineChart>(R.id.chart_line).xAxis
        xAxis.valueFormatter = DateAxisFormatter
        xAxis.setLabelCount(3, true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        var legend = findViewById<LineChart>(R.id.chart_line).legend
        legend.a(false)

        var desc = Description()
        desc.text = "Date"
        findViewById<LineChart>(R.id.chart_line).description = desc
    }

    override fun showSize(model: SizeModel) {
        sizeInfo = model
        // A price of 0 means no price and shows a placeholder. Both size labels get
        // specificationValue here, while showSizeDetails passes minSpecificationValue and
        // maxSpecificationValue.
        showPrices(if(model.minPrice == 0) "￥--" else PriceFormatter.format(model.minPrice).toString(),
                if(model.maxPrice == 0) "￥--" else PriceFormatter.format(model.maxPrice).toString(),
                if(model.lastPrice == 0) "--" else PriceFormatter.format(model.lastPrice).toString(),
                model.specificationValue, model.specificationValue)

        // A blank specification leaves the size selector's current text unchanged.
        if (model.specificationValue.isBlank() == false) {
            findViewById<TextView>(R.id.tv_select_size).text = model.specificationValue
        }
    }

    override fun showSizeDetails(model: SizeModel) {
        sizeInfo = model
        // Same zero-means-placeholder rule as showSize, with PriceFormatter's result used as the
        // String directly.
        var min = if(model.minPrice == 0) "￥--" else PriceFormatter.format(model.minPrice)
        var max = if(model.maxPrice == 0) "￥--" else PriceFormatter.format(model.maxPrice)
        var last = if(model.lastPrice == 0) "--" else PriceFormatter.format(model.lastPrice)
        showPrices(min, max, last, model.minSpecificationValue, model.maxSpecificationValue)
        if (model.specificationValue.isBlank() == false) {
            findViewById<TextView>(R.id.tv_select_size).text = model.specificationValue
        }
    }

    /**
     * min and max fill the two low-money views, now fills the main price, and each size gets the
     * "SIZE: " prefix.
     */
    fun showPrices(min: String, max: String, now: String, minSize: String, maxSize: String){
        findViewById<TextView>(R.id.tv_low_money).text = min
        findViewById<TextView>(R.id.tv_low_money2).text = max
        findViewById<TextView>(R.id.tv_money).text = now
        findViewById<TextView>(R.id.textView9).text = "SIZE: " + minSize
        findViewById<TextView>(R.id.textView10).text = "SIZE: " + maxSize
    }

    fun setChartData(data: ArrayList<Entry>){
        // With no points, the chart keeps its previous data, or shows the no-data text if none was
        // ever set.
        if(data.size > 0){
            var set = LineDataSet(data, "money");
            set.b(Color.parseColor("#12b638"));
            set.c(Color.BLACK);
            set.b(true);
            if (Utils.d() >= 18) {
                val drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
                set.fillDrawable = drawable;
            } else {
                set.g(Color.BLACK);
            }
            var dataSets = arrayListOf<ILineDataSet>()
            dataSets.add(set);

            var lineData = LineData(dataSets)
            lineData.a(false)
            findViewById<LineChart>(R.id.chart_line).data = lineData
        }
        // Setup runs on every call, with or without data, so the no-data text and axis settings
        // are in place before the first points arrive.
        setupChart()
        // invalidate forces a redraw so that new data and settings appear.
        findViewById<LineChart>(R.id.chart_line).invalidate();
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_detail
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back is always consumed. It first leaves fullscreen video, then steps back through
            // WebView history, and finishes the activity only when there is no history left. Other
            // keys get the default handling.
            KeyEvent.KEYCODE_BACK -> {
                if(customView != null){
                    exitFullscreen()
                } else {
                    if (wv.canGoBack()) {
                        wv.goBack()
                    } else {
                        finish()
                    }
                }
                return true
            }
        }

        return super.onKeyUp(keyCode, event)
    }


    /**
     * Set only when onPause actually paused the WebView, so onResume resumes it only after its own
     * pause.
     */
    private var webPaused: Boolean = false

    override fun onPause() {
        // Errors from the WebView are printed and swallowed so that super.onPause still runs.
        try {
            if (wv != null) {
                wv.onPause()
                webPaused = true
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        super.onPause()
    }

    override fun onResume() {
        try {
            if (webPaused) {
                if (wv != null) {
                    wv.onResume()
                }
                webPaused = false
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        super.onResume()
    }

    fun setupClickListeners() {
        // Same value as productId, read again from the intent; the buy and sell screens receive it
        // as their id extra.
        var id = intent.getIntExtra(idKey, 0)
        findViewById<ConstraintLayout>(R.id.cl_select_size).setOnClickListener {
            getPresenter().showSizesBottomSheet()
        }

        findViewById<ConstraintLayout>(R.id.constraintLayout8).setOnClickListener {
            // Taps do nothing until size info and product detail have arrived. A blank specification means no size was
            // picked, so the presenter asks for one before buying.
            if (sizeInfo != null && productDetail != null) {
                if (sizeInfo!!.specificationValue.isBlank()) {
                    getPresenter().showActionEnterSize(ProductActionType.buyType())
                } else {
                    // The size model travels whole as a Serializable extra, so SizeModel must
                    // implement Serializable or this cast throws.
                    val intent = Intent(getActivity(), BuyActivity::class.java)
                    intent.putExtra(BuyActivity.sizeKey, sizeInfo as Serializable)
                    intent.putExtra(BuyActivity.idKey, id)
                    intent.putExtra(BuyActivity.nameKey, productDetail!!.productName)
                    intent.putExtra(BuyActivity.imageKey, productDetail!!.mainPicture)
                    getActivity().startActivity(intent)
                }
            }
        }

        findViewById<ConstraintLayout>(R.id.constraintLayout9).setOnClickListener {
            // Same rule as buy: no size info or product detail means no action, and a blank
            // specification asks for a size first.
            if (sizeInfo != null && productDetail != null) {
                if (sizeInfo!!.specificationValue.isBlank()) {
                    getPresenter().showActionEnterSize(ProductActionType.sellType())
                } else {
                    // Same extras as buy, under SellActivity's keys.
                    val intent = Intent(getActivity(), SellActivity::class.java)
                    intent.putExtra(SellActivity.sizeKey, sizeInfo as Serializable)
                    intent.putExtra(SellActivity.idKey, id)
                    intent.putExtra(SellActivity.nameKey, productDetail!!.productName)
                    intent.putExtra(SellActivity.imageKey, productDetail!!.mainPicture)
                    getActivity().startActivity(intent)
                }
            }
        }

        findViewById<android.widget.ImageView>(R.id.iv_collect).setOnClickListener {
            // Collect and share ignore taps until the product detail has arrived.
            if(productDetail != null){
                var dialog = CollectDialog.newInstance(productDetail!!.productId, productDetail!!.mainPicture, productDetail!!.productName)
                dialog.show(supportFragmentManager, null)
            }
        }

        findViewById<android.widget.ImageView>(R.id.iv_share).setOnClickListener {
            if(productDetail != null){
                // The share address is built from the product id on a fixed host, independent of
                // ApiConfig.
                val url : String = "http://api.sample-shop.example/api/web/products/${productDetail!!.productId}/share"
                var dialog = ShareDialog.newInstance(productDetail!!.productName, "示例商城", url)
                dialog.show(supportFragmentManager, null)
            }
        }
    }

    //region WebView
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Non-null exactly while fullscreen video is shown. showCustomView, exitFullscreen and onKeyUp
     * all branch on it.
     */
    private var customView: View? = null
    /**
     * Wrapper added to the decor view around the video; exitFullscreen removes it.
     */
    private var fullscreenHolder: FrameLayout? = null
    /**
     * Shared match-parent parameters, used both for the video inside the holder and for the holder
     * inside the decor view.
     */
    private val fullscreenParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    /**
     * Filled from the intent in initViews before any presenter request uses it.
     */
    private var productId = 0
    /**
     * The latest size pick from showSize or showSizeDetails. Other code can read it, but only this
     * class writes it.
     */
    var sizeInfo : SizeModel? = null
        private set
    var productDetail: ProductDetailModel? = null
        private set

    private fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }

        // The video sits on top of the activity: a holder is added to the window's decor view,
        // which this code casts to FrameLayout.
        var window = window
        val decorView = window.decorView
        val parent = decorView as FrameLayout
        fullscreenHolder = WebActivity.FullscreenHolder(this)
        fullscreenHolder!!.addView(view, fullscreenParams)
        parent.addView(fullscreenHolder, fullscreenParams)
        customView = view
        // Passing false sets the fullscreen window flag, hiding the status bar.
        setFullscreen(false)
        // Kept so that exitFullscreen can tell the page its video view was dismissed.
        customViewCallback = callback
    }

    // true clears the fullscreen window flag, false sets it
    private fun setFullscreen(exit: Boolean) {
        val flags = if (exit) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        // The mask limits the change to FLAG_FULLSCREEN; every other window flag stays as it was.
        window.setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun exitFullscreen() {
        if (customView == null) {
            return  // not in a full-screen video mode
        }
        setFullscreen(true) // untoggle the status bar display, if it was present
        val decorView = window.decorView
        val parent = decorView as FrameLayout
        // Removing the holder also removes the video view inside it. Clearing customView sends
        // later back presses to WebView history again.
        parent.removeView(fullscreenHolder)
        fullscreenHolder = null
        customView = null
        // Notifies the page that its custom view is gone, which ends the page's fullscreen state.
        customViewCallback!!.onCustomViewHidden()
        wv.visibility = View.VISIBLE
    }

    private class BlockingWebViewClient : WebViewClient() {
        /**
         * Returning true stops the WebView from loading the links and redirects the page starts,
         * so it stays on the description page.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }
    }

    private object DateAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            // value is the epoch-millisecond x from showPriceChart. The yyyy/MM/dd text loses its
            // first two characters, so the four-digit year becomes two digits, leaving yy/MM/dd.
            var myDate = DateUtil.timeStamp2DateString(value.toLong(), "yyyy/MM/dd")
            return myDate.substring(2)
        }
    }
}
