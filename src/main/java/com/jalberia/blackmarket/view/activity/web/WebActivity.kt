/*
 * Shows a web page passed in the launching Intent inside a bridged WebView, with a title bar, a
 * progress bar, fullscreen video and native actions that page scripts can call. initData wires the
 * title-bar buttons and then calls initWebView, which installs the clients, registers the "user",
 * "order" and "share" bridge objects and loads the URL. Fullscreen state lives in customView,
 * fullscreenContainer and customViewCallback: showCustomView sets them and exitFullscreen clears
 * them. onKeyUp reads them to decide whether Back leaves fullscreen. Lifecycle overrides pause,
 * resume and destroy the WebView, and the paused flag keeps onResume paired with an earlier
 * onPause.
 */
package com.jalberia.blackmarket.view.activity.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.google.gson.Gson
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.ShareModel
import com.jalberia.blackmarket.injection.dialog.ShareDialog
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.util.WebViewConfigurator
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.jalberia.blackmarket.view.activity.router.RouterActivity
import com.jalberia.blackmarket.view.activity.sureBook.SureBookActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_web.*
import org.json.JSONObject
import wendu.dsbridge.OnReturnValue

class WebActivity : BaseMvpActivity<WebMvpView,WebPresenterImpl>(),WebMvpView {
    private var currentUrl: String = ""
    private var fullscreenContainer: FrameLayout? = null
    private var customView: View? = null
    private val fullscreenLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread; ShareBridge uses it because bridge calls arrive off that thread.
     */
    private var handler = UiHandler()
    private var paused = false

    private fun initWebView() {
        WebViewConfigurator.configure(wv_web!!, hostActivity)
        wv_web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, newurl: String): Boolean {
                // Any URL containing "blackmarket" goes to RouterActivity as Intent data and is
                // never loaded here; a failed launch is only printed, and true is still returned.
                if (newurl.contains("blackmarket")) {
                    try {
                        val intent = Intent(hostActivity, RouterActivity::class.java)
                        intent.data = Uri.parse(newurl)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return true
                }

                // Every other URL is loaded in this same WebView, so links never open an external
                // browser.
                view.loadUrl(newurl)
                return true
            }
        }
        wv_web!!.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                if (tv_title_main != null) {
                    tv_title_main.setText(title)
                }
                super.onReceivedTitle(view, title)
            }
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                showCustomView(view, callback)
                // The orientation switches to landscape only after the custom view is attached;
                // onHideCustomView restores portrait.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            override fun onHideCustomView() {
                exitFullscreen()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (pbProgress == null) {
                    return
                }
                pbProgress!!.progress = newProgress
                // Progress of 99 or 100 hides the bar and resets it to 0, so a value of 98 or less
                // leaves it showing.
                if (newProgress > 98) {
                    pbProgress!!.visibility = View.GONE
                    pbProgress!!.progress = 0
                }
            }
        }

        currentUrl = intent.getStringExtra(EXTRA_URL)
        val headerModels = HashMap<Any, Any>()

        // Letting media play without a user gesture means page video or audio can start on its
        // own.
        if (Build.VERSION.SDK_INT >= 17) {
            val webSettings = wv_web!!.settings
            webSettings.mediaPlaybackRequiresUserGesture = false
        }

        // Page scripts reach these objects through the namespaces given here, for example
        // "user.getToken".
        wv_web!!.addJavascriptObject(UserBridge(), "user")
        wv_web!!.addJavascriptObject(OrderBridge(),"order")
        wv_web!!.addJavascriptObject(ShareBridge(),"share")
        wv_web!!.loadUrl(currentUrl)
        wv_web!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent
                .builder()
                .setAppModule(appComponent)
                .setNetModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(bundle: Bundle?) {
        tv_title_main.text = ""
        // Back in the title bar first walks the WebView history and only finishes the activity
        // once there is nothing left to go back to.
        iv_title_back.setOnClickListener {
            if (wv_web!!.canGoBack()) {
                wv_web!!.goBack()
            } else {
                AppManager.getInstance().finishTopActivity()
            }
        }

        // initWebView runs last, after the title bar views it updates are set up.
        imageView34.visibility = View.VISIBLE
        imageView34.setOnClickListener(ExitClickListener)
        initWebView()
    }

    private object ExitClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {
            AppManager.getInstance().finishTopActivity()
        }
    }

    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }

        val decor = window.decorView

        // The container is added straight to the window's decor view with match-parent params, so
        // it covers the whole screen, WebView included.
        val decorView = window.decorView as FrameLayout
        fullscreenContainer = FullscreenHolder(this)
        fullscreenContainer!!.addView(view, fullscreenLayoutParams)
        decorView.addView(fullscreenContainer, fullscreenLayoutParams)
        customView = view
        // Passing false sets FLAG_FULLSCREEN; exitFullscreen passes true to clear it again.
        setFullscreenFlag(false)
        // Stored so exitFullscreen can tell the WebView the view was dismissed; it is only set
        // together with customView.
        customViewCallback = callback
    }

    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {

        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        /**
         * Returning true consumes every touch, so none passes through to the views underneath the
         * fullscreen layer.
         */
        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Back is always consumed: it leaves fullscreen if a custom view is showing, otherwise
            // it goes back in history or finishes.
            KeyEvent.KEYCODE_BACK -> {
                if (customView != null) {
                    exitFullscreen()
                } else {
                    if (wv_web!!.canGoBack()) {
                        wv_web!!.goBack()
                    } else {
                        finish()
                    }
                }
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    private fun setFullscreenFlag(fullscreen: Boolean) {
        val flag = if (fullscreen) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        // setFlags changes only the bits in the mask, so only FLAG_FULLSCREEN is set (flag equals
        // the mask) or cleared (flag 0).
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun exitFullscreen() {
        // Returns early when nothing is shown, so a second call, for example Back and
        // onHideCustomView together, does nothing.
        if (customView == null) {
            return
        }

        setFullscreenFlag(true)

        val decor = window.decorView as FrameLayout
        // Removing the container detaches the custom view as well; both references are cleared
        // before the callback, so a re-entrant call sees nothing to hide.
        decor.removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        customViewCallback!!.onCustomViewHidden()
        wv_web!!.visibility = View.VISIBLE
    }

    override fun onPause() {
        // page statistics for the flash-sale home page
        if (currentUrl == "http://flashsale.example") {
            MobclickAgent.onPageEnd("限时购首页")
        }
        try {
            if (wv_web != null) {
                wv_web!!.onPause()
                paused = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onPause()
    }

    override fun onResume() {
        if (currentUrl == "http://flashsale.example") {
            MobclickAgent.onPageStart("限时购首页")
        }
        try {
            // The WebView is resumed only when onPause actually paused it, so the first onResume
            // after creation skips it.
            if (paused) {
                if (wv_web != null) {
                    wv_web!!.onResume()
                }
                paused = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onResume()
    }

    override fun onDestroy() {
        // Cache and history are cleared, then child views are removed, before destroy releases the
        // WebView.
        if (wv_web != null) {
            wv_web!!.clearCache(true)
            wv_web!!.clearHistory()
            wv_web!!.visibility = View.GONE
            wv_web!!.removeAllViews()
            wv_web!!.destroy()
        }
        paused = false
        super.onDestroy()
    }

    @SuppressLint("HandlerLeak")
    class UiHandler : Handler()

    inner class UserBridge {
        @JavascriptInterface
        fun getLogin(msg: Any) {
            val intent = Intent(hostActivity, LoginActivity::class.java)
            hostActivity.startActivity(intent)
        }

        @JavascriptInterface
        fun getToken(msg: Any): String{
            // A null or empty token is returned to the page as an empty string, never as null.
            if (BlackMarketApplication.getInstance().getToken().isNullOrEmpty()){
                return ""
            }else{
                return BlackMarketApplication.getInstance().getToken()!!
            }
        }
    }

    inner class OrderBridge {
        @JavascriptInterface
        fun createOrder(args: Any){
            val intent = Intent(hostActivity, SureBookActivity::class.java)
            intent.putExtra(SureBookActivity.originalKey,true)
            // The argument is expected to be a JSONObject with a "winningId" string; any other
            // type or a missing key throws inside the bridge call.
            intent.putExtra(SureBookActivity.originalIdKey ,(args as JSONObject).getString("winningId"))
            startActivity(intent)
        }

        @JavascriptInterface
        fun  showOrder(args: Any){
            val intent = Intent(hostActivity, BuyWaitActivity::class.java)
            intent.putExtra(BuyWaitActivity.EXTRA_TYPE,BuyWaitActivity.TYPE_ORDER)
            // orderId arrives as a string and is parsed to Int, for example "42" becomes 42; a
            // non-numeric value throws NumberFormatException.
            intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, (args as JSONObject).getString("orderId").toInt())
            startActivity(intent)
        }
    }

    inner class ShareBridge{
        @JavascriptInterface
        fun hideShareButton(id:Any){
            // Bridge methods are not called on the UI thread, so view changes are posted through
            // the handler.
            handler.post(Runnable {
                iv_share.visibility = View.GONE
            })
        }

        @JavascriptInterface
        fun showShareButton(id:Any){
            handler.post(Runnable {
                iv_share.visibility = View.VISIBLE

                iv_share.setOnClickListener {
                    // Each tap asks the page's "share.shareActivity" handler for data; the reply
                    // is turned into a string and parsed by Gson into a ShareModel that fills the
                    // share dialog.
                    wv_web.callHandler("share.shareActivity", object : OnReturnValue<Any>{
                        override fun onValue(data: Any?) {
                            val json = "$data"
                            val model = Gson().fromJson(json, ShareModel::class.java)
                            val dialog = ShareDialog.newInstance(model!!.productName,"潮流黑市",model.sharePath)
                            dialog.show(supportFragmentManager,null)
                        }
                    })
                }
            })
        }
    }

    companion object {
        /**
         * initWebView reads the URL under this key, so launchers should use getUrlKey() when they
         * put the extra.
         */
        private var EXTRA_URL = "url"
        fun getUrlKey(): String {
            return EXTRA_URL
        }
    }
}
