/*
 * Shows a pull-to-refresh list of services of type 2. initData wires the list and the refresh
 * header, adds a default layout over the list, and asks the presenter for the first page. The
 * presenter calls finishRefresh when a load ends. That removes the layout and stops the refresh
 * animation.
 */
package com.jalberia.blackmarket.view.activity.myClear

import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_my_clear.*

class MyClearActivity : BaseMvpActivity<IMyClearView, MyClearPresenter>(), IMyClearView {

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_clear
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()

        tv_title_main.text = "黑市清洗"

        // Must come before loadServiceList, because the load callback notifies the adapter that
        // setupList creates.
        presenter.setupList(rv_list)

        setTransparentStatusBar()

        addDefaultLayout(cl_list)

        // The type is stored in the presenter, so later refreshes and scroll paging reuse type 2.
        presenter.loadServiceList(2)

    }

    override fun finishRefresh() {
        removeSecondaryLayout(cl_list)

        refreshLayout.finishRefresh()
    }

    // Configures pull-to-refresh: an 80-unit custom header, and a listener that restarts loading
    // from page 1 through the presenter.
    fun setTransparentStatusBar() {
        /** 下拉刷新*/
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setHeaderHeight(80f)

        refreshLayout.setRefreshHeader(MyRefreshHeader(activity))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.refresh()
            }

        })
    }
}
