/*
 * Shows shipment tracking for one order. initData sets up the back button and calls initView,
 * which titles the screen, gives rv_list to the presenter, adds the default layout over cl_content
 * and starts the load. The presenter then fills the list and calls showDetail. showDetail clears
 * that layout, shows an alternate message layout when there are no route entries, displays the
 * tracking number and wires the copy icon to the clipboard.
 */
package com.jalberia.blackmarket.view.activity.expressDetail

import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.ExpressDetailModel
import com.jalberia.blackmarket.util2.ToastUtils
import kotlinx.android.synthetic.main.activity_express_detail.*

class ExpressDetailActivity : BaseMvpActivity<ExpressDetailView, ExpressDetailPresenterImpl>(), ExpressDetailView {

    override fun getLayoutId(): Int = R.layout.activity_express_detail

    fun initView() {
        tv_title_main.text = "物流详情"
        presenter.setupList(rv_list)
        addDefaultLayout(cl_content)
        // Missing extras fall back to order id 0 and type 2.
        presenter.loadDetail(intent.getIntExtra(orderIdKey, 0), intent.getIntExtra(typeKey, 2))
    }

    override fun showDetail(data: ExpressDetailModel) {
        removeSecondaryLayout(cl_content)
        // The tracking number and copy action below are still set up when routeList is null.
        if (data.routeList == null) {
            addAltLayout(cl_content)
            rootView?.run {
                findViewById<TextView>(R.id.textView139)?.text = "暂无记录"
            }
        }
        textView78.text = "物流单号：${data.mailNo}"
        iv_copy.setOnClickListener {
            val cmb = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = data.mailNo
            ToastUtils.show(activity, "已复制快递单号")
        }
    }

    companion object {
        val orderIdKey = "orderId"
        val typeKey = "type"
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().
                appModule(appComponent)
                .netModule(activityModule).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        initView()
    }
}
