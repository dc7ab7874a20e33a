/*
 * Shows one of four sell-order lists, chosen by a type string that newInstance stores in the
 * fragment arguments. initData maps that type to a list mode number and a first presenter load.
 * loadData repeats the same mapping for pull-to-refresh, load-more and a returning activity
 * result. Refresh, and a RESULT_OK result with this fragment's request code, reset presenter.page
 * to 1 before reloading, while load-more does not reset it. The presenter calls back into
 * finishRefresh, showEmpty and remove, which skip their work when the synthetic views are null.
 */
package com.jalberia.blackmarket.buy.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_list_layout.*

class SellListFragment : BaseMvpFragment<SellListView, OrderListPresenter>(), SellListView {

    // These type strings are the only link between newInstance, initData and loadData, so a string
    // changed here changes which branch all three take.
    companion object {
        private var waitSellType = "waitSell"
        fun getWaitSellType(): String {
            return waitSellType
        }

        private var sellingType = "selling"
        fun getSellingType(): String {
            return sellingType
        }

        private var sellSuccessType = "sellSuccess"
        public fun getSellSuccessType(): String {
            return sellSuccessType
        }

        private var sellFailType = "sellFail"
        fun getSellFailType(): String {
            return sellFailType
        }

        private var typeKey = "type"
        fun getTypeKey(): String {
            return typeKey
        }

        fun newInstance(type: String): SellListFragment {  //newInstance方法参数解释页面标识符，传入哪个页面的标识符，就会将该页面树立起来，并把传进来的type存到bundle然后放到arguments
            val sellListFragment = SellListFragment()
            val args = Bundle()
            args.putString(getTypeKey(),type)
            sellListFragment.setArguments(args)
            return sellListFragment
        }

        /**
         * onActivityResult reloads from page 1 only when a result arrives with this code and
         * RESULT_OK.
         */
        private  var requestCode = 0x05

        fun getRequestCode(): Int {
            return requestCode
        }
    }

    override fun initData() {
        val type = arguments?.getString(getTypeKey())//获取arguments的type值
        // The mapping is: waitSell uses mode 1 and loadSellAdvance, selling uses mode 2 with [2],
        // sellSuccess uses mode 3 with [3..7], and sellFail uses mode 4 with [8,9]. A null or
        // unknown type matches no branch, so nothing is set up or loaded, but the refresh
        // listeners below are still installed.
        when(type){
            getWaitSellType() ->{
                presenter.setupList(1,rv_list)
                presenter.loadSellAdvance()
            }
            getSellingType() -> {
                presenter.setupList(2,rv_list)
                presenter.loadBuyOrders(arrayListOf(2))
            }
            getSellSuccessType() -> {
                presenter.setupList(3,rv_list)
                presenter.loadBuyOrders(arrayListOf(3,4,5,6,7))
            }
            getSellFailType() ->{
               presenter.setupList(4,rv_list)
                presenter.loadBuyOrders(arrayListOf(8,9))
            }
        }

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setHeaderHeight(80f)
        refreshLayout.setRefreshHeader(MyRefreshHeader(activity))
        // refresh: restart from the first page
        refreshLayout.setOnRefreshListener(OnRefreshListener { presenter.page = 1;loadData()})
        refreshLayout.setEnableLoadMore(true)
        // load more
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener {loadData() })
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_list_layout
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        ComponentBuilderFactory.builder()
                .appComponent(appComponent)
                .fragmentModule(fragmentModule)
                .build().inject(this)
    }

    // Both finishers run whichever gesture started the load, because the view does not track which
    // one is active.
    override fun finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        }
    }

    override fun showEmpty() {
        // Synthetic cl_content is null when the view is gone, so nothing is added then.
        if (cl_content != null) {
            addAltLayout(cl_content)
            // Set after addAltLayout so the lookup runs once that layout is added; if textView139
            // is absent, the ?. chain skips it.
            rootView?.findViewById<TextView>(R.id.textView139)?.text = "当前无订单"
        }
    }

    override fun loadData() {
        val type = arguments?.getString(getTypeKey())//获取arguments的type值
        // This must stay in step with initData's values. setupList is not called again, so the
        // list set up in initData is reused and only the data is requested.
        when(type){
            getWaitSellType() -> presenter?.loadSellAdvance()
            getSellingType() -> presenter?.loadBuyOrders(arrayListOf(2))
            getSellSuccessType() -> presenter?.loadBuyOrders(arrayListOf(3,4,5,6,7))
            getSellFailType() -> presenter?.loadBuyOrders(arrayListOf(8,9))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checking both the code and the result keeps other requests and cancelled screens from
        // triggering a reload.
        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK) {
            presenter?.page = 1
            loadData()
        }
    }

    override fun remove() {
        // removeSecondaryLayout is called only while the content view still exists, matching the
        // guard in showEmpty.
        if(cl_content != null) {
            removeSecondaryLayout(cl_content)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
