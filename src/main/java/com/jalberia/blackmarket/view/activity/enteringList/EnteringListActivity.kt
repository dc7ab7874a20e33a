/*
 * Screen that lists margin money records in a pull-to-refresh list, backed by
 * EnteringListPresenter. initData sets up the header and refresh layout, covers cl_list with a
 * default layout, binds the RecyclerView, then starts the first load. The presenter reports back
 * through finishRefresh after both success and failure.
 */
package com.jalberia.blackmarket.view.activity.enteringList

import android.os.Bundle

import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import kotlinx.android.synthetic.main.activity_entering_list.*

class EnteringListActivity :BaseMvpActivity<EnteringListView, EnteringListPresenter>(),EnteringListView {

    fun setTransparentStatusBar() {

        tv_title_main.text = "保证金明细"

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setHeaderHeight(80f)
        refreshLayout.setRefreshHeader(MyRefreshHeader(activity))
        // Pulling down resets the presenter to page 1 and reloads.
        refreshLayout.setOnRefreshListener {
            presenter.refresh()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_entering_list
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }
    override fun finishRefresh() {
        // Runs after success and failure alike, so the default layout over cl_list is removed
        // either way.
        removeSecondaryLayout(cl_list)
        refreshLayout.finishRefresh()
    }

    override fun initData(savedInstanceState: Bundle?) {

        initBackButton()
        setTransparentStatusBar()


        addDefaultLayout(cl_list)

        // bindList must run before loadItems, because it creates the adapter that the load's
        // result handler notifies.
        presenter.bindList(rv_list)
        presenter.loadItems()

    }
}
