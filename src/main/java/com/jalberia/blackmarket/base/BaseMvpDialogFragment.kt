/*
 * Abstract MVP dialog fragment. onCreate applies the subclass's style as the theme. onCreateView
 * adjusts the dialog window's status bar, injects the presenter, inflates the layout and attaches
 * the view. onActivityCreated then sets the window animations. onDestroyView detaches the
 * presenter before the onViewDestroyed hook, and dismiss always goes through
 * dismissAllowingStateLoss.
 */
package com.jalberia.blackmarket.base

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StyleRes
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.base.mvp.Presenter
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

abstract class BaseMvpDialogFragment<in V : BaseView, T : Presenter<V>> : DialogFragment(), BaseView {

    protected abstract fun injectComponent(appComponent: NetworkComponent, supportFragmentModule: SupportFragmentModule)


    @Inject
    lateinit var presenter: T

    @LayoutRes protected abstract fun getLayoutId(): Int

    /**
     * The same resource serves as the dialog theme in onCreate and as the window animation style
     * in onActivityCreated.
     */
    @StyleRes protected abstract fun getAnimationStyle(): Int

    protected lateinit var mRootView: View

    protected lateinit var mContext : Activity

    private fun setDialogStyle(@StyleRes style: Int) {
        // STYLE_NORMAL keeps the standard dialog frame and title, and the passed resource is used
        // as the theme.
        setStyle(DialogFragment.STYLE_NORMAL, style)
    }


    override fun dismiss() {
        // Lets dismissal happen even after onSaveInstanceState, though that dismissal may not be
        // restored with the saved state.
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Setting showsDialog to false before super runs makes the base class treat the fragment
        // as embedded rather than touch a missing dialog.
        if (dialog == null) {
            showsDialog = false
        } else {
            // window!! throws if the dialog has no window.
            val window = dialog.window!!
            window.attributes.windowAnimations = getAnimationStyle()
        }
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(getAnimationStyle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The ?. chain skips each step when there is no dialog or no window.
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            dialog?.window?.statusBarColor = Color.TRANSPARENT
        }


        // activity!! throws if the fragment is detached.
        mContext = activity!!
        val mSubscriptions: CompositeSubscription = CompositeSubscription()

        val supportFragmentModule = SupportFragmentModule(this)

        // Must precede attachView, because presenter is lateinit and set by injection.
        injectComponent((activity!!.application as BlackMarketApplication).appComponent, supportFragmentModule)

        // Inflated with attachToRoot false, so the view is not added to container here.
        mRootView = inflater.inflate(getLayoutId(), container, false)

        presenter.attachView(this as V)
        return mRootView
    }


    open fun onViewDestroyed() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached on every view teardown, and a re-created view is injected and
        // attached again in onCreateView.
        presenter.detachView()
        onViewDestroyed()
    }
}
