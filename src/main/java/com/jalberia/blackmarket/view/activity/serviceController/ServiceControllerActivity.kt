/*
 * Shows a single service order by loading it on start and placing one of two fragments into
 * cl_content. initData sets the title and back button, reads the order id from the intent, shows
 * the default layout and asks the presenter to load the order. The presenter then calls showOrder
 * on success or showQueryError on failure. supportManager is assigned before that request so that
 * showOrder can use it.
 */
package com.jalberia.blackmarket.view.activity.serviceController

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.IdentificationOrderModel
import com.jalberia.blackmarket.identification.detail.IdentificationOrderFragment as ClearOrderFragment
import com.jalberia.blackmarket.identification.order.IdentificationOrderFragment
import kotlinx.android.synthetic.main.activity_service_controller.*

class ServiceControllerActivity : BaseMvpActivity<ServiceControllerView, ServiceControllerPresenterImpl>(), ServiceControllerView {
    override fun showOrder(data: IdentificationOrderModel) {
        removeSecondaryLayout(cl_content)
        // serviceType 1 adds the order-package fragment tagged "identification". serviceType 2
        // adds the detail-package fragment aliased ClearOrderFragment, tagged "clear". Any other
        // value adds nothing, so cl_content stays empty once the secondary layout has been
        // removed.
        when (data.serviceType) {
            1 -> {
                // A fresh transaction is begun each time because a committed FragmentTransaction
                // cannot be committed again.
                transaction = supportManager.beginTransaction()
                identification = IdentificationOrderFragment.newInstance(data)
                transaction.add(R.id.cl_content, identification, tabTitles[0])
                transaction.show(identification)
                transaction.commit()
            }
            2 -> {
                transaction = supportManager.beginTransaction()
                clear = ClearOrderFragment.newInstance(data)
                transaction.add(R.id.cl_content, clear, tabTitles[1])
                transaction.show(clear)
                transaction.commit()
            }
        }
    }

    override fun showQueryError() {
        removeSecondaryLayout(cl_content)
        addAltLayout(cl_content)
        rootView?.findViewById<TextView>(R.id.textView139)?.text = "查询订单失败"

    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_controller
    }

    // Fragment tags
    private val tabTitles = listOf("identification", "clear", "service", "my")
    // Assigned in initData; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var supportManager: FragmentManager
    lateinit var transaction : FragmentTransaction
    lateinit var clear: ClearOrderFragment
    lateinit var identification: IdentificationOrderFragment

    override fun initData(savedInstanceState: Bundle?) {
        tv_title_main.text = " "
        initBackButton()
        // Falls back to 0 when the intent carries no ProductId extra.
        val serviceId = intent.getIntExtra(productId, 0)
        addDefaultLayout(cl_content)
        supportManager = supportFragmentManager
        presenter.loadOrderDetail(serviceId)
    }

    companion object {
        val productId: String = "ProductId"
    }

}
