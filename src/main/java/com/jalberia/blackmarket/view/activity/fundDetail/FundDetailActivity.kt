/*
 * Shows paged bill entries. initData titles the screen, adds the default layout over cl_list,
 * hands rv_list to the presenter and requests the first page. The presenter answers with showEmpty
 * or showContent. Both first remove the secondary layout, and showEmpty then adds the alternate
 * layout and sets its message.
 */
package com.jalberia.blackmarket.view.activity.fundDetail

import android.os.Bundle
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import kotlinx.android.synthetic.main.activity_fund_detail.*

class FundDetailActivity : BaseMvpActivity<FundDetailView, FundDetailPresenterImpl>(), FundDetailView {

    override fun showEmpty() {
        removeSecondaryLayout(cl_list)
        addAltLayout(cl_list)
        rootView?.run {
            findViewById<TextView>(R.id.textView139)?.text = "\u6682\u2f46\u8d44\uf90a\u6d41\u6c34"
        }
    }

    override fun showContent() {
        removeSecondaryLayout(cl_list)
    }

    override fun getLayoutId(): Int = R.layout.activity_fund_detail

    override fun injectComponent(appComponent: NetworkComponent,
                                 activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_title_main.text = "资金明细"
        initBackButton()
        addDefaultLayout(cl_list)
        // setupList runs before loadNextPage because the presenter's response handler uses the
        // adapter it creates.
        presenter.setupList(rv_list)
        presenter.loadNextPage()
    }


}
