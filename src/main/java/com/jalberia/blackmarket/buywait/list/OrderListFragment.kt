package com.jalberia.blackmarket.buywait.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.buy.list.SellListFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import com.scwang.smartrefresh.layout.e.j
import com.scwang.smartrefresh.layout.f.b_2
import com.scwang.smartrefresh.layout.f.d_2
import kotlinx.android.synthetic.main.fragment_buywait.*

class OrderListFragment :BaseMvpFragment<OrderListView,BuyWaitPresenter>() ,OrderListView{


    companion object {
        val  waitBuyType = "waitBuy"
        val  buyingType = "buying"
        val  identifitionType = "Identifition"
        val  sendingType = "SendIng"
        val historyType = "History"
        val typeKey = "type"
        /**
         * The type is kept in arguments so it survives recreation. It must match one of the
         * constants above, or nothing loads.
         */
        fun newInstance(type:String): OrderListFragment {
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putString(
                typeKey, type
            )
            fragment.arguments = bundle
            return fragment

        }

    }


    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        ComponentBuilderFactory.builder().networkComponent(appComponent).fragmentModule(fragmentModule).build().inject(this)
    }



    override fun getLayoutId(): Int {
        return R.layout.fragment_buywait
    }

    override fun initData() {
      val type = arguments?.getString(typeKey)
        // Each type maps to an adapter index and a status list. Keep these in step with loadData.
        // The buying type uses loadOrders instead of a status list.
        if(type == waitBuyType) {
            presenter.setupAdapter(1,rv_list)
            presenter.loadByType(arrayListOf(1))
        }
        else if (type == buyingType){
            presenter.setupAdapter(2,rv_list)
            presenter.loadOrders()
        }
        else if (type == identifitionType){
            presenter.setupAdapter(3,rv_list)
            presenter.loadByType(arrayListOf(2,3,4,5,6))
        }
        else if (type == sendingType){
            presenter.setupAdapter(4,rv_list)
            presenter.loadByType(arrayListOf(7))
        }
        else if (type == historyType){
            presenter.setupAdapter(5,rv_list)
            presenter.loadByType(arrayListOf(8,9))
        }

        refreshLayout.c(true)

        refreshLayout.d(80f)
        refreshLayout.a(MyRefreshHeader(activity))
        // This listener resets the page to 1 before reloading. The one below reloads without
        // resetting, so it continues from the presenter's current page.
        refreshLayout.a(object : d_2 {
        override  fun a(refreshLayout: j) {

              presenter.setPage(1)
            loadData()
        }


    })

        refreshLayout.f(true)
        refreshLayout.a(object : b_2 {
            override fun b(it: com.scwang.smartrefresh.layout.e.j) {
                loadData()
            }


        })

    }


    override fun loadData() {

        // The type is read again on every call, and a missing or unknown type loads nothing.
        val type = arguments?.getString(typeKey)
        if(type == waitBuyType) {
            presenter.loadByType(arrayListOf(1))

        }
        else if (type == buyingType){
            presenter.loadOrders()

        }
        else if (type == identifitionType){
            presenter.loadByType(arrayListOf(2,3,4,5,6))

        }
        else if (type == sendingType){
            presenter.loadByType(arrayListOf(7))

        }
        else if (type == historyType){
            presenter.loadByType(arrayListOf(8,9))

        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the SellListFragment request reloads, starting again from
        // page 1.
        if(requestCode == SellListFragment.getRequestCode() && resultCode == Activity.RESULT_OK){
            presenter?.setPage(1)
            loadData()
        }

    }
    override fun stopRefreshing() {
        refreshLayout.c()
        refreshLayout.a()


    }

    // The alt layout is added first so tv_alt_msg can be found. If the lookup finds nothing, the
    // text is skipped.
    override fun showEmptyView() {
        addAltLayout(cl_content)
        getRootView()?.findViewById<TextView>(R.id.tv_alt_msg)?.text = "当前无订单"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun remove() {
        removeSecondaryLayout(cl_content)
    }
}
