/*
 * Shows one brand's products in a two-column list with pull-to-refresh, a filter dialog and three
 * sort tabs. Every control writes into the presenter's shared queryParams map, either through
 * applyFilters or by merging dialog results, and then calls refresh, which restarts paging at page
 * 1. The presenter answers through showEmptyState, showFilterOptions and finishRefresh. Dialog
 * filters stay in queryParams across sort changes, because applyFilters only overwrites sort,
 * brandId, type, page and limit. The brandid and type arguments must be set, as newInstance does,
 * before initData runs.
 */
package com.jalberia.blackmarket.brand.item

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.callback.MapCallback
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import com.jalberia.blackmarket.entity.ProductOption
import com.jalberia.blackmarket.entity.ProductValue
import com.jalberia.blackmarket.adapters.PriceFilterDialog
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_brand_item.*
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class BrandItemFragment : BaseMvpFragment<BrandItemView, BrandItemPresenterImpl>(), BrandItemView {

    companion object {

        private var brandIdKey = "brandid"
        private var typeKey = "type"

        /**
         * Puts both ids in the arguments bundle. initData reads them back with !!, so a fragment
         * created without these keys throws there.
         */
        fun newInstance(brandid: String, type: String): BrandItemFragment {
            val tf = BrandItemFragment()
            val bundle = Bundle()
            bundle.putString(brandIdKey, brandid)
            bundle.putString(typeKey, type)

            tf.arguments = bundle
            return tf
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_brand_item
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        val builder = ComponentBuilderFactory.builder()
        builder.setAppComponent(appComponent)
        builder.setFragmentModule(fragmentModule)
        builder.build().inject(this)
    }

    var brandId = ""
    var type = ""

    //排序方式
    var sortMode = 0

    var options = ArrayList<ProductOption>()

    override fun initData() {

        // This must come before any load, since the presenter's response handler notifies the
        // adapter created here.
        presenter.setupRecyclerView(rv_list)

        brandId = arguments?.getString(brandIdKey)!!
        type = arguments?.getString(typeKey)!!

        addDefaultLayout(cl_content)
        // Starts with an empty sort value, the same state as the volume tab (sortMode 0), then
        // loads page 1.
        presenter.applyFilters(brandId, type, "")
        presenter.refresh()

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setHeaderHeight(80f)
        refreshLayout.setRefreshHeader(MyRefreshHeader(activity))
        // Pull-to-refresh reloads page 1 with the current queryParams; finishRefresh stops the
        // header once the request ends.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.refresh()
            }
        })

        // throttleFirst ignores further taps for two seconds after one is handled, so a quick
        // double tap opens one dialog.
        RxView.clicks(cl_select).
                throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Action1<Void> {
            override fun call(t: Void?) {
                // The dialog gets the live queryParams map and the options filled by
                // showFilterOptions, which stay empty until loadOptions answers.
                val dialog = PriceFilterDialog.newInstance(options, presenter.queryParams)
                dialog.lisenter = object : MapCallback {
                    override fun onMapResult(map: HashMap<String, String>?) {
                        map?.let {
                            // Returned keys overwrite same-named keys in queryParams; a null map
                            // leaves the query and the list untouched.
                            presenter.queryParams.putAll(map)
                            presenter.refresh()
                        }
                    }
                }
                dialog?.show((activity as AppCompatActivity).supportFragmentManager, "brandDialog")
            }
        })

        RxView.clicks(cl_volume).
                throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Action1<Void> {
            override fun call(t: Void?) {
                resetFilterIcons()

                sortMode = 0
                iv_volume.setImageResource(R.mipmap.arrows_selected)
                tv_volume.setTextColor(resources.getColor(R.color.colorPrimary))

                // Clears only the sort value; any dialog filters stay in the query.
                presenter.applyFilters(brandId, type, "")
                presenter.refresh()
            }
        })

        RxView.clicks(cl_new).
                throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Action1<Void> {
            override fun call(t: Void?) {
                resetFilterIcons()
                iv_new.setImageResource(R.mipmap.arrows_new)
                tv_new.setTextColor(resources.getColor(R.color.colorPrimary))

                sortMode = 3
                presenter.applyFilters(brandId, type, "new")
                presenter.refresh()
            }
        })

        // Sort toggles on each tap: from sortMode 0, 2 or 3 it sends asc and sets 1, and from 1 it
        // sends desc and sets 2. So the first tap gives asc, the second desc and the third asc
        // again.
        RxView.clicks(cl_sort).
                throttleFirst(1, TimeUnit.SECONDS).subscribe { _ ->
            resetFilterIcons()
            when (sortMode) {
                0, 2, 3 -> {
                    iv_sort.setImageResource(R.mipmap.arrows_rise)
                    tv_sort.setTextColor(resources.getColor(R.color.colorPrimary))
                    sortMode = 1
                    presenter.applyFilters(brandId, type, "asc")
                    presenter.refresh()
                }
                1 -> {
                    iv_sort.setImageResource(R.mipmap.arrows_decline)
                    tv_sort.setTextColor(resources.getColor(R.color.colorPrimary))

                    sortMode = 2
                    presenter.applyFilters(brandId, type, "desc")
                    presenter.refresh()
                }
            }
        }

        // Requests filter options with the type argument; the reply arrives in showFilterOptions.
        presenter.loadOptions(arguments?.getString(typeKey)!!)
    }

    /**
     * Returns all three sort tabs to their grey state before a click highlights its own.
     */
    fun resetFilterIcons() {
        iv_volume.setImageResource(R.mipmap.arrows_not_selected)
        iv_sort.setImageResource(R.mipmap.arrows_default)
        iv_new.setImageResource(R.mipmap.arrows_gray)

        tv_volume.setTextColor(resources.getColor(R.color.grey))
        tv_sort.setTextColor(resources.getColor(R.color.grey))
        tv_new.setTextColor(resources.getColor(R.color.grey))
    }

    override fun showFilterOptions(model: ArrayList<ProductOption>) {
        // Keeps the server's list and appends a publishTime option holding each year from twenty
        // years back up to the current one, inclusive, which is 21 values in ascending order.
        options = model

        val option = ProductOption()
        option.key = "publishTime"
        option.name = "发售年限"

        val currentYear = DateUtils.currentYear()

        // parseInt throws if currentYear returns anything but digits.
        val currentYearNum = Integer.parseInt(currentYear)

        for (i in (currentYearNum - 20)..currentYearNum) {
            val value = ProductValue()
            value.optionKey = "publishTime"
            value.value = i.toString()
            option.options.add(value)
        }

        options.add(option)
    }

    override fun showEmptyState(isEmpty: Boolean) {
        // Called for every result. The secondary layout is removed first and only added again when
        // the list is empty.
        removeSecondaryLayout(cl_content)
        if (isEmpty) {
            addAltLayout(cl_content)
            rootView?.findViewById<TextView>(R.id.textView139)?.text = "当前无商品"
        }
    }


    /**
     * The presenter calls this after the newest request completes or fails.
     */
    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
