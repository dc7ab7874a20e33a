/*
 * Abstract MVP fragment built on BaseFragment. onCreateView inflates the layout, injects a
 * presenter through the app component and a FragmentModule, and attaches the view;
 * onActivityCreated then calls initData. setUserVisibleHint turns visibility changes into
 * onVisible and onInvisible calls. onDestroy detaches the presenter.
 */
package com.jalberia.blackmarket.base

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.base.mvp.Presenter
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import javax.inject.Inject


abstract class BaseMvpFragment<in V : BaseView, T : Presenter<V>> : BaseFragment(), BaseView {

    protected abstract fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule)

    @LayoutRes protected abstract fun getLayoutId(): Int

    protected abstract fun initData()

    @Inject
    lateinit var presenter: T

    /**
     * True from a visible hint until the next invisible one, so onInvisible fires only after an
     * onVisible. For example, hints false, true, false, false call onVisible once and onInvisible
     * once.
     */
    private var lazyLoaded = false

    /**
     * Set on each onCreateView, and reading it before then throws.
     */
    protected lateinit var rootView: View

    protected lateinit var mContext: Activity

    @JvmName("rootViewRef")
    protected fun getRootView() = rootView

    protected val hostActivity: Activity get() = mContext

    open fun onVisible() {}

    open fun onInvisible() {}

    /**
     * Runs after onCreateView, so rootView, mContext and presenter are already set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This is process-wide, and it takes effect only if called before any WebView in the
            // process is created.
            WebView.enableSlowWholeDocumentDraw()
        }
        rootView = inflater.inflate(getLayoutId(), container, false)
        // On a re-created view, the old presenter is detached before injection assigns a new one.
        // On the first call presenter is still unset, so this is skipped.
        if (this::presenter.isInitialized) presenter.detachView()
        val fragmentModule = FragmentModule(this)
        // With no activity, casting null to BlackMarketApplication throws.
        injectComponent((activity?.application as BlackMarketApplication).appComponent, fragmentModule)
        mContext = activity!!
        presenter.attachView(this as V)
        return rootView
    }

    override fun onDestroy() {
        // Detaches on fragment destroy, not on view destroy, so between onDestroyView and
        // onDestroy the presenter still holds this view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The hint can arrive before onCreateView, so onVisible overrides may run before rootView and
     * presenter are set.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoaded = true;
            onVisible();
        } else if (lazyLoaded) {
            lazyLoaded = false;
            onInvisible();
        }
    }

}
