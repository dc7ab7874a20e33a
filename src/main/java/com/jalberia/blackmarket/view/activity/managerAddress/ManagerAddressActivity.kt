/*
 * Hosts the address list. Injection supplies the presenter, initData gives it the RecyclerView and
 * wires the add-address control, and onStart reloads the list from the server.
 */
package com.jalberia.blackmarket.view.activity.managerAddress

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.activity.addAddress.AddAddressActivity

class ManagerAddressActivity : BaseMvpActivity<ManagerAddressView, ManagerAddressPresenterImpl>(), ManagerAddressView {

    /**
     * Runs on every return to this screen, so changes made in AddAddressActivity appear once the
     * list reloads.
     */
    override fun onStart() {
        super.onStart()
        presenter.loadAddresses()
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().appModule(appComponent).netModule(activityModule).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()

        presenter.initRecyclerView(findViewById(R.id.rv_list))
        // Opens AddAddressActivity with no extra, unlike the presenter's edit controls, which pass
        // the row's address.
        findViewById<TextView>(R.id.tv_address).setOnClickListener {
            startActivity(Intent(activity, AddAddressActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_manager_address

}
