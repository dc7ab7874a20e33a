/*
 * Lists the user's saved addresses. When opened with the select extra set, a tap returns one
 * address to the caller. The list reloads in every onStart, so changes made in
 * ManagerAddressActivity, opened from textView6, show on return. MyAddressPresenter fills the list
 * and calls showContent or showEmpty to replace the loading layout.
 */
package com.jalberia.blackmarket.view.activity.myAddress

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.activity.managerAddress.ManagerAddressActivity
import kotlinx.android.synthetic.main.activity_my_address.*

class MyAddressActivity : BaseMvpActivity<MyAddressView, MyAddressPresenter>(), MyAddressView {
    companion object {
        /**
         * Key of the Int intent extra that the presenter reads to choose select mode; 0 or an
         * absent extra means browse only.
         */
        val selectType = "select"
        val requestCode = 2
    }

    fun setTransparentStatusBar() {
        textView6.visibility = View.VISIBLE
        tv_title_main.text = "选择收货地址"
        textView6.setOnClickListener{
            // ManagerAddressActivity is started without asking for a result; the reload in onStart
            // picks up its changes.
            val intent = Intent(activity, ManagerAddressActivity::class.java)
            startActivity(intent)
        }
    }

    override fun showContent() {
        removeSecondaryLayout(cl_list)
    }

    override fun onStart() {
        super.onStart()
        // Clears whatever layout a previous start left on cl_list before the loading layout is
        // added again.
        removeSecondaryLayout(cl_list)
        addDefaultLayout(cl_list)
        presenter.loadAddresses()
    }

    override fun showEmpty() {
        removeSecondaryLayout(cl_list)
        addAltLayout(cl_list)
        // The empty state reuses the alternate layout with its own text in textView139.
        rootView?.findViewById<TextView>(R.id.textView139)?.text = "\u2f46可用地址"
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .setAppModule(appComponent)
                .setNetModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        setTransparentStatusBar()
        // setupList creates the adapter that the loadAddresses response notifies, so it must run
        // before any response arrives.
        presenter.setupList(rv_list)
    }

    override fun getLayoutId() = R.layout.activity_my_address
}
