/*
 * Shows the clear-service product list, plus a button that opens the user's own clear orders.
 * initData wires that button to check the application token: it opens login when there is no token
 * and MyClearActivity otherwise. On every onStart, the fragment asks the presenter to build a
 * fresh adapter on rv_list and then reload the items. As a result, coming back to the page
 * refreshes the list. The presenter comes from the component built in injectComponent.
 */
package com.jalberia.blackmarket.injection.group5.sub1

import android.content.Intent
import android.os.Bundle
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.jalberia.blackmarket.view.activity.myClear.MyClearActivity
import kotlinx.android.synthetic.main.fragment_service_clear.*

class ServiceClearFragment : BaseMvpFragment<ServiceClearView, ServiceClearPresenter>(), ServiceClearView {

    companion object {
        fun newInstance(): ServiceClearFragment {
            val fragment = ServiceClearFragment()
            // Gives the fragment an empty arguments bundle, so arguments is not null.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun initData() {
        textView109.setOnClickListener {
            val token = BlackMarketApplication.instance.token
            // A null or empty token sends the user to login before the user's cleaning orders are
            // opened.
            if (token.isNullOrEmpty()) {
                val intent = Intent(activity, LoginActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(activity, MyClearActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        ComponentBuilderFactory.builder()
                .appComponent(appComponent)
                .fragmentModule(fragmentModule)
                .build()
                .inject(this)
    }

    override fun onStart() {
        super.onStart()
        // setupList must come before loadData. The load result calls notifyDataSetChanged on the
        // presenter's lateinit adapter, which throws if it has not been assigned. Each onStart
        // replaces the adapter, but the adapter still reads the same items list.
        presenter.setupList(rv_list)
        presenter.loadData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_service_clear
}
