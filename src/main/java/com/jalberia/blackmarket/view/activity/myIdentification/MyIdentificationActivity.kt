/*
 * Screen listing identification records: it sets the title, lets the presenter build the list,
 * configures pull-to-refresh and loads the first page through the presenter. The presenter calls
 * back finishRefreshing after each accepted response or error, which calls removeSecondaryLayout
 * on the list container and stops the refresh header.
 */
package com.jalberia.blackmarket.view.activity.myIdentification

import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import kotlinx.android.synthetic.main.activity_my_identification.*

class MyIdentificationActivity : BaseMvpActivity<MyIdentificationView, MyIdentificationPresenterImpl>(), MyIdentificationView {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_identification
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        tv_title_main.text = "黑市鉴定"

        // Must run before any fetch, because the presenter's adapter is created here and the
        // response handler updates it.
        presenter.setupList(rv_list)

        setTransparentStatusBar()

        addDefaultLayout(cl_list)
        // The argument is the service type, so this screen queries type 1.
        presenter.fetchData(1)
    }

    //配置下拉刷新
    fun setTransparentStatusBar() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setHeaderHeight(80f)

        refreshLayout.setRefreshHeader(MyRefreshHeader(activity))

        refreshLayout.setOnRefreshListener { presenter.refresh() }
    }

    //刷新结束逻辑
    override fun finishRefreshing() {
        removeSecondaryLayout(cl_list)
        refreshLayout.finishRefresh()
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }
}
