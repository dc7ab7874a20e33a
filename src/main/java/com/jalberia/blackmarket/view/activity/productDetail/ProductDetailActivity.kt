/*
 * Shows one product page. initData and onNewIntent read the product id from the intent, ask the
 * presenter to load the product and its sizes, and point the embedded DWebView at the product's
 * web detail page. showProductDetail then fills in the price, name and image banner, and wires the
 * share, size and collect buttons; the size and collect buttons send users without a token to
 * login first. The web chrome client hands the page's fullscreen views to showCustomView and
 * exitFullscreen, which share customView, fullscreenContainer and customViewCallback, and a
 * non-null customView marks fullscreen as active. onPause and onResume pause and resume the web
 * view in step through the webPaused flag.
 */
package com.jalberia.blackmarket.view.activity.productDetail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.Display
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.github.mzule.activityrouter.annotation.Router
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.config.UrlConfig
import com.jalberia.blackmarket.callback.OnDismissListener
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.ProductDetailModel
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util.WebViewConfigurator
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import com.jalberia.blackmarket.injection.generated.fifth.SizePickerDialog
import com.jalberia.blackmarket.holders.CollectDialog
import com.jalberia.blackmarket.injection.generated.second.ImagePreviewDialog
import com.jalberia.blackmarket.injection.generated.sixth.SizeDialogFragment
import com.jalberia.blackmarket.models.ShareDialog
import com.jalberia.blackmarket.injection.activity.SizeDialog
import com.umeng.analytics.MobclickAgent

import java.util.Arrays
import java.util.concurrent.TimeUnit

import rx.functions.Action1

import wendu.dsbridge.DWebView

/**
 * The route declares id as an int parameter, and initData and onNewIntent read it with getIntExtra
 * under idKey, which is also "id".
 */
@Router(value = ["www.shop.example/products"], intParams = ["id"])
class ProductDetailActivity:BaseMvpActivity<ProductDetailView,ProductDetailPresenter2>(),ProductDetailView {
    companion object {
        /**
         * Private backing value for idKey, which exposes it read-only outside the class.
         */
        private var extraIdKey = "id"
        val idKey : String
            get() = extraIdKey
    }


    /**
     * Id of the product on screen, or 0 when the intent has no id extra; it is used in the web
     * URL, the login deep link and the presenter calls.
     */
    private var productId = 0
    /**
     * Returns the window manager's default display, or null when there is none; screenHeight
     * relies on that null case.
     */
    private val windowDisplay: Display?
        get() {
            val wm = activity.windowManager
            return if (wm != null) {
                wm.defaultDisplay
            } else null
        }

    /**
     * Full display height in pixels from Display.getSize, or 0 when no display is available.
     */
    private val screenHeight: Int
        get() {
            val display = windowDisplay
            if (display != null) {
                val outPoint = Point()
                display.getSize(outPoint)
                return outPoint.y
            }
            return 0
        }

    /**
     * Clears FLAG_FULLSCREEN, detaches the holder from the decor view and tells the page its
     * custom view is hidden; the guard turns a second call into a no-op.
     */
    private fun exitFullscreen() {
        if (customView == null) {
            return
        }

        setFullscreenFlag(true)
        val decor = window.decorView as FrameLayout
        decor.removeView(fullscreenContainer)
        fullscreenContainer = null
        // customView is cleared before onCustomViewHidden runs, so if that callback leads back to
        // onHideCustomView, the guard above returns at once.
        customView = null
        customViewCallback!!.onCustomViewHidden()
        val wv = findViewById<DWebView>(R.id.wv)
        wv.visibility = View.VISIBLE
    }

    /**
     * Gives the banner the screen height minus 290 scaled units and minus 15 units per name line,
     * plus 3 more when the name wraps. For example, on a 1080x1920 screen with a two-line name:
     * 1920 - dpToPx(290) = 870, and extra = 15*2 + 3 = 33, so dpToPx(33) = 99 and the height is
     * 951 px.
     */
    private fun adjustBannerHeight() {
        val layout = findViewById<RelativeLayout>(R.id.bga_banner)
        val lp = layout.layoutParams
        var height = screenHeight
        height -= dpToPx(290f)
        val tvName = findViewById<TextView>(R.id.tv_name)
        val lines = tvName.lineCount
        var extra = 15f * lines
        if (lines > 1) {
            extra += 3f
        }
        height -= dpToPx(extra)
        lp.height = height
        // Reassigning the changed params to the same bga_banner view makes the new height take
        // effect.
        val banner = findViewById<BGABanner>(R.id.bga_banner)
        banner.layoutParams = lp
    }


    // Scales a size from a 360-wide design to the screen width.
    private fun dpToPx(dp: Float): Int {
        val r = BlackMarketApplication.instance.resources
        // On a 1080-pixel-wide screen the factor is 3, so 290 becomes 870.5 and truncates to 870;
        // the added 0.5 rounds positive values to the nearest pixel.
        val px = dp * (r.displayMetrics.widthPixels / 360f) + 0.5f
        return px.toInt()
    }

    /**
     * Fullscreen state shared by showCustomView and exitFullscreen; customView and
     * fullscreenContainer are set together in showCustomView and cleared together in
     * exitFullscreen.
     */
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var fullscreenContainer: FrameLayout? = null
    private var customView: View? = null
    /**
     * The same match-parent params are used for the custom view inside the holder and for the
     * holder inside the decor view.
     */
    private val fullscreenParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    /**
     * True only between onPause pausing the web view and the next onResume, so the web view is
     * resumed only after a pause.
     */
    private var webPaused = false


    private fun goToLogin() {
        val loginIntent = Intent(activity, LoginActivity::class.java)
        loginIntent.putExtra(LoginActivity.hasViewExtra,true)
        loginIntent.data = Uri.parse("blackmarket://www.shop.example/products?id=$productId")
        startActivity(loginIntent)
    }

    /**
     * With exit true, 0 is passed under the FLAG_FULLSCREEN mask, which clears the flag; with exit
     * false the flag is set, and no other window flag changes.
     */
    private fun setFullscreenFlag(exit: Boolean) {
        val flag = if (exit) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Swaps the icon on imageView26, the same view whose clicks open the collect dialog.
     */
    override fun setCollected(collected: Boolean) {
        if (collected) {
            findViewById<ImageView>(R.id.imageView26).setImageResource(R.drawable.collected)
        } else {
            findViewById<ImageView>(R.id.imageView26).setImageResource(R.drawable.uncollected)
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_product_detail

    /**
     * Builds the Dagger activity component from the network component and this activity's module,
     * then injects into this activity.
     */
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        val builder = DaggerActivityComponent.builder()
        builder.networkComponent(appComponent)
        builder.activityModule(activityModule)
        builder.build().inject(this)
    }

    /**
     * Steps in order: the default layout goes on cl_content, the id is read and the product load
     * starts, then the web view is configured, given the detail URL and its clients, and the sizes
     * load last.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()

        var layout:ConstraintLayout = findViewById(R.id.cl_content);
        addDefaultLayout(layout)
        val intent = intent
        productId = intent.getIntExtra(idKey, 0)
        presenter.loadProduct(productId)
        WebViewConfigurator.configure(findViewById(R.id.wv), activity)

        // For id 42 this is the base URL followed by api/web/products/42/detail.
        var url = UrlConfig.getBaseUrl() + "api/web/products/$productId/detail"


        findViewById<DWebView>(R.id.wv).loadUrl(url)
        // This client blocks link navigation inside the page, while the activity's own loadUrl
        // calls do not pass through shouldOverrideUrlLoading.
        findViewById<DWebView>(R.id.wv).webViewClient = UrlBlockingWebViewClient()
        findViewById<DWebView>(R.id.wv).webChromeClient = object : WebChromeClient() {
            // Restores portrait and takes the fullscreen views down through exitFullscreen.
            override fun onHideCustomView() {
                exitFullscreen()
                this@ProductDetailActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            // Shows the page's custom view fullscreen and forces landscape; showCustomView refuses
            // a second view while one is shown.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                showCustomView(view, callback)
                this@ProductDetailActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        presenter.loadSizes(productId)
    }

    /**
     * A request that arrives while a custom view is already up is answered with onCustomViewHidden
     * and ignored. Otherwise the view is wrapped in a FullscreenHolder on the decor view, the
     * window goes fullscreen, and the callback is kept for exitFullscreen.
     */
    private fun showCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }

        val decor = window.decorView as FrameLayout
        fullscreenContainer = WebActivity.FullscreenHolder(this)
        fullscreenContainer!!.addView(view, fullscreenParams)
        decor.addView(fullscreenContainer, fullscreenParams)

        customView = view
        setFullscreenFlag(false)

        customViewCallback = callback
    }

    /**
     * Removes the default layout from cl_content, then fills the page and wires its buttons. Every
     * click stream uses throttleFirst of 2 seconds, so only the first tap in each 2-second window
     * acts and a double tap opens just one dialog.
     */
    override fun showProductDetail(detail: ProductDetailModel,sizes:ArrayList<SizeModel>) {

        var parent:ConstraintLayout = findViewById<ConstraintLayout>(R.id.cl_content);
        removeLayout(parent)

        val logEvent_double = HashMap<String,String>()
        logEvent_double.put("product",detail.productName)
        logEvent_double.put("num",detail.productNumber)
        MobclickAgent.onEvent(this,"show_item_detail", logEvent_double)
        RxView.clicks(findViewById<ImageView>(R.id.iv_share))
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(Action1<Void> {
                    // The share link is built from the product id, so id 42 gives
                    // .../web/products/42/share.
                    val url = "https://www.shop.example/web/products/" + detail.productId.toString() + "/share"
                    ShareDialog.newInstance(detail.productName, "潮流黑市",  url, detail.mainPicture).show(supportFragmentManager,null)
                })
        // imageView31 is shown only when lastPrice is nonzero and below publishPrice: publishPrice
        // 999 with a lastPrice of 899 shows it, while a lastPrice of 0 or 999 hides it.
        if (detail.lastPrice.toInt()==0) {
            findViewById<ImageView>(R.id.imageView31).visibility=View.GONE
        } else if (detail.publishPrice>detail.lastPrice.toInt()) {
            findViewById<ImageView>(R.id.imageView31).visibility=View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.imageView31).visibility=View.GONE
        }

        findViewById<TextView>(R.id.tv_money).text = PriceFormatter.formatPrice(detail.lastPrice)
        findViewById<TextView>(R.id.tv_name).text = detail.productName


        // This must run after tv_name gets its text, because adjustBannerHeight reads that view's
        // line count.
        adjustBannerHeight();


        // Each banner item is an ImageView that shows its model, cast to String, through
        // ImageLoader.
        findViewById<BGABanner>(R.id.bga_banner).setAdapter(BGABanner.Adapter<View, Any> { _, itemView, model, _ ->
            val iv = itemView as ImageView
            iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
            ImageLoader.loadImage(activity,model as String, iv)
        })
        // Tapping a banner image opens a preview of all the product images, starting at the tapped
        // position.
        findViewById<BGABanner>(R.id.bga_banner).setDelegate(BGABanner.Delegate<View, Any> { _, _, _, position ->

            ImagePreviewDialog.newInstance(detail.productImages!!, position).show(supportFragmentManager,null)
        })

        findViewById<BGABanner>(R.id.bga_banner).setAutoPlayAble(true)
        findViewById<BGABanner>(R.id.bga_banner).setData(detail.productImages, Arrays.asList("", "", ""))
        findViewById<BGABanner>(R.id.bga_banner).startAutoPlay()

        RxView.clicks(findViewById<ImageView>(R.id.imageView29)).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(Action1<Void> {
                    // No token (null or empty) sends the user to login.
                    val token = BlackMarketApplication.instance.token.orEmpty()
                    if (token.isEmpty()) {
                        goToLogin()
                    } else {
                        SizeDialog.newInstance(sizes,detail.mainPicture,detail.productName).show(supportFragmentManager,null)
                    }
                })


        // textView198 opens SizePickerDialog with the sizes, picture, integer last price, name,
        // publish price and presale flag.
        RxView.clicks(findViewById<TextView>(R.id.textView198)).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(Action1<Void> {
                    val token = BlackMarketApplication.instance.token.orEmpty()
                    if (token.isEmpty()) {
                        goToLogin()
                    } else {
                        SizePickerDialog.newInstance(sizes,detail.mainPicture,detail.lastPrice.toInt(),detail.productName,detail.publishPrice,detail.presaleProduct).show(supportFragmentManager,null)
                    }
                })

        // textView194 opens SizeDialogFragment, which also receives allowSell, allowPresale and
        // the product id.
        RxView.clicks(findViewById<TextView>(R.id.textView194)).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(Action1<Void> {
                    val token = BlackMarketApplication.instance.token.orEmpty()
                    if (token.isEmpty()) {
                        goToLogin()
                    } else {
                        SizeDialogFragment.newInstance(sizes,detail.mainPicture,detail.lastPrice.toInt(),detail.productName,detail.allowSell,detail.allowPresale,detail.presaleProduct,detail.productId).show(supportFragmentManager,null)
                    }
                })

        // Closing CollectDialog calls addToCollection without a third argument, unlike the call
        // further down, which passes false.
        RxView.clicks(findViewById<ImageView>(R.id.imageView26)).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(Action1<Void> {
                    val token = BlackMarketApplication.instance.token.orEmpty()
                    if (token.isEmpty()) {
                        goToLogin()
                    } else {
                        val collectDialog = CollectDialog.newInstance(detail.productId,detail.mainPicture,detail.productName)
                        collectDialog.listener = object : OnDismissListener {
                            override fun close() {
                                presenter.addToCollection(detail.productId, detail.productName)
                            }
                        }
                        collectDialog.show(supportFragmentManager, null)
                    }
                })

        // When signed in, addToCollection is also called each time a detail is shown, not only
        // from the dialog; this read fires no collect event.
        val token = BlackMarketApplication.instance.token.orEmpty()
        if (token.isNotEmpty()) {
            presenter.addToCollection(detail.productId, detail.productName, false)
        }


    }
    /**
     * On the back key, fullscreen is left first; otherwise the web view goes back in its history,
     * and otherwise the activity finishes. The back key is consumed with true, and other keys go
     * to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> if (null != customView) {
                exitFullscreen()
            } else {
                if (findViewById<DWebView>(R.id.wv).canGoBack()) {
                    findViewById<DWebView>(R.id.wv).goBack()
                } else {
                    finish()
                }

            }
            else -> return super.onKeyUp(keyCode, event)
        }
        return true
    }
    /**
     * Reuses this activity for a new product: it restores the default layout, takes productId from
     * the new intent and reloads the product, web detail and sizes, while the web view clients set
     * in initData stay in place.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        var layout:ConstraintLayout = findViewById<ConstraintLayout>(R.id.cl_content);
        addDefaultLayout(layout)
        productId = intent!!.getIntExtra(idKey, 0)
        presenter.loadProduct(productId)
        findViewById<DWebView>(R.id.wv).loadUrl(UrlConfig.getBaseUrl() + "api/web/products/$productId/detail")
        presenter.loadSizes(productId)

    }

    /**
     * Ends the analytics page, then pauses the web view and records that in webPaused; exceptions
     * are printed and caught so they do not skip super.onPause.
     */
    override fun onPause() {
        MobclickAgent.onPageEnd("商品详情页")
        try {
            if (findViewById<DWebView>(R.id.wv) != null) {
                findViewById<DWebView>(R.id.wv).onPause()
                webPaused = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onPause()
    }
    /**
     * Starts the analytics page and resumes the web view only if onPause paused it, then clears
     * the flag.
     */
    override fun onResume() {
        MobclickAgent.onPageStart("商品详情页")
        try {
            if (webPaused) {
                if (findViewById<DWebView>(R.id.wv) != null) {
                    findViewById<DWebView>(R.id.wv).onResume()
                }

                webPaused = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onResume()
    }
    private class UrlBlockingWebViewClient : WebViewClient() {
        /**
         * Override to block all urls from loading in the web view.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return true
        }
    }
}
