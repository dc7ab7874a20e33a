/*
 * Shows the service home screen as a tab strip over a view pager. Once initData runs, it hands
 * both views to the presenter, which fills them and keeps them in step. The component built in
 * injectComponent supplies that presenter. Visibility changes report a page start or page end to
 * Umeng analytics under one fixed page name.
 */
package com.jalberia.blackmarket.injection.group5

import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_service_home.*

class ServiceHomeFragment : BaseMvpFragment<ServiceHomeView, ServiceHomePresenter>(), ServiceHomeView {

    companion object {
        fun newInstance(): ServiceHomeFragment {
            return ServiceHomeFragment()
        }
    }

    override fun initData() {
        bindTabs()
    }

    fun bindTabs() {
        // stl_service and vp_pager are synthetic views from the layout, so this needs the layout
        // from getLayoutId to be inflated first.
        presenter.setupTabLayout(stl_service, vp_pager)
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        ComponentBuilderFactory.builder()
                .appComponent(appComponent)
                .fragmentModule(fragmentModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_service_home

    // 页面开始时间(友盟统计)
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Start and end are sent under the same string, so Umeng can pair each visible period.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("服务首页")
        } else {
            MobclickAgent.onPageEnd("服务首页")
        }
    }
}
