/*
 * Shows a two-column product list for the model id and type passed in the launching intent, with
 * pull-to-refresh. The activity puts a loading layout over cl_list, hands the RecyclerView to
 * MorePresenter and starts the first load. The presenter then calls back finishRefresh or
 * showEmpty to replace that layout.
 */
package com.jalberia.blackmarket.view.activity.more

import android.os.Bundle
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import kotlinx.android.synthetic.main.activity_more.*

class MoreActivity : BaseMvpActivity<MoreView, MorePresenter>(), MoreView {
    override fun finishRefresh() {
        refreshLayout.finishRefresh()
        removeSecondaryLayout(cl_list)
    }

    companion object {
        /**
         * These intent extra keys are private, so only this class can name them;
         * setTransparentStatusBar reads all three.
         */
        private val titleKey = "title"
        private val modelIdKey = "modelId"
        private val typeKey = "type"
    }

    fun setTransparentStatusBar() {
        tv_title_main.text = intent.getStringExtra(titleKey)
        // A missing modelId extra falls back to 0, and that 0 is still sent in the request.
        val modelId = intent.getIntExtra(modelIdKey, 0)
        val type = intent.getStringExtra(typeKey)
        addDefaultLayout(cl_list)
        // setupList has to come before loadData, because the response handler notifies the adapter
        // that setupList creates.
        presenter.setupList(rv_list)
        presenter.loadData(modelId, type)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setHeaderHeight(80f)
        refreshLayout.setRefreshHeader(MyRefreshHeader(activity))//设置自定义下拉头
        // A pull only resets the presenter to page 1. The old items stay on screen until the
        // page-1 response clears them.
        refreshLayout.setOnRefreshListener { refreshlayout ->
            presenter.refresh()
        }
    }

    override fun showEmpty() {
        removeSecondaryLayout(cl_list)
        // The loading layout is cleared first. The alternate layout then shows a fixed message in
        // textView139.
        addAltLayout(cl_list)
        rootView?.findViewById<TextView>(R.id.textView139)?.text = "暂无信息"
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .setAppModule(appComponent)
                .setNetModule(activityModule)
                .build()
                .inject(this)
    }

    // setTransparentStatusBar also sets up the list and starts the first load, so it has to run
    // during initData.
    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        setTransparentStatusBar()
    }

    override fun getLayoutId() = R.layout.activity_more
}
