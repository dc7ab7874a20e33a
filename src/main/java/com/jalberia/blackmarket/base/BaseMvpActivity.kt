/*
 * Abstract MVP activity. onCreate makes the status bar transparent, sets the subclass's layout,
 * lets the subclass inject its presenter through the app's NetworkComponent and an ActivityModule,
 * attaches itself as the presenter's view, and then hands over to initData. onDestroy detaches the
 * view after the base class has closed Realm. Subclasses supply getLayoutId, injectComponent and
 * initData.
 */
package com.jalberia.blackmarket.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.base.mvp.Presenter
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import javax.inject.Inject


/**
 * The cast this as V in onCreate is unchecked, so a subclass must itself implement the V it
 * declares.
 */
abstract class BaseMvpActivity<in V : BaseView, T : Presenter<V>> : BaseActivity(), BaseView {

    @Inject
    lateinit var presenter: T

    /**
     * Must leave presenter assigned. Otherwise attachView in onCreate throws because the lateinit
     * is unset.
     */
    protected abstract fun injectComponent(appComponent: NetworkComponent,module: ActivityModule)


    protected abstract fun getLayoutId(): Int

    protected abstract fun initData(savedInstanceState: Bundle?)


    // Draws behind a transparent status bar with dark status bar icons
    private fun setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // LAYOUT_FULLSCREEN lets content draw under the status bar. LIGHT_STATUS_BAR takes
            // effect only from API 23, even though this block runs from API 21.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Android applies statusBarColor only while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Order matters: the content view exists before initData, and injection fills the lateinit
     * presenter before attachView reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate opens realm, so subclasses can already use it in initData.
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setContentView(getLayoutId())
        injectComponent((application as BlackMarketApplication).appComponent,ActivityModule(this))
        presenter.attachView(this as V)
        initData(savedInstanceState)
    }


    /**
     * The current layout must contain the title bar's back ImageView, iv_title_back; otherwise this throws.
     */
    fun  initBackButton(){
        val backButton: View = mActivity.findViewById(R.id.iv_title_back)
        (backButton as ImageView).
                setOnClickListener { mActivity.finish() }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The view is detached after super.onDestroy, that is, after realm has been closed and
        // DESTROY has been emitted.
        presenter.detachView()
    }

}
