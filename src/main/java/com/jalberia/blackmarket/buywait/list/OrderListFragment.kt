/*
 * Shows one tab of order lists, picked by the type string that newInstance stores in the fragment
 * arguments. initData maps that type to an adapter mode and a status list for the presenter, then
 * sets up the pull-to-refresh layout. Both refresh and load-more go back through loadData, which
 * repeats the same type mapping. The OrderListView callbacks stop the refresh and load-more
 * indicators and add or remove the empty-state layout over cl_content.
 */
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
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
         * Create the fragment through here so the arguments hold the type; a fragment built
         * directly has null arguments, so initData and loadData load nothing.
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
      // Each known type picks an adapter mode and a status list, e.g. identifitionType gives mode
      // 3 and statuses 2 to 6. buyingType calls loadOrders with no status list. A null or unknown
      // type sets up no adapter and loads nothing, but the refresh layout below is still set up.
      val type = arguments?.getString(typeKey)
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

        refreshLayout.setEnableRefresh(true)

        refreshLayout.setHeaderHeight(80f)
        refreshLayout.setRefreshHeader(MyRefreshHeader(activity))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
        override  fun onRefresh(refreshLayout: RefreshLayout) {

              // The page goes back to 1 before a pull-to-refresh so the reload starts from the
              // first page; load-more below leaves the page as it is.
              presenter.page = 1
            loadData()
        }


    })

        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadData()
            }


        })

    }


    // This has to match the type-to-status mapping in initData, or a refresh would ask for
    // different statuses than the first load.
    override fun loadData() {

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
        // The list reloads from page 1 only when a result comes back with SellListFragment's
        // request code and RESULT_OK.
        if(requestCode == SellListFragment.getRequestCode() && resultCode == Activity.RESULT_OK){
            presenter?.page = 1
            loadData()
        }

    }
    // Both are finished, so whichever indicator is showing is cleared, from either a refresh or a
    // load-more.
    override fun stopRefreshing() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()


    }

    // The alt layout is added first so textView139 can be found. If the lookup finds nothing, the
    // text is skipped.
    override fun showEmptyView() {
        addAltLayout(cl_content)
        getRootView()?.findViewById<TextView>(R.id.textView139)?.text = "当前无订单"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun remove() {
        removeSecondaryLayout(cl_content)
    }
}
