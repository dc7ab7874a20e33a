/*
 * Shows a product list for one brand or classification, with sort tabs, a filter panel and
 * pull-to-refresh, and leaves all loading to the presenter. The intent's ids seed
 * presenter.searchOption and the option loading. Every sort or filter change edits searchOption or
 * priceFilters before calling presenter.refresh. The filter panel relies on two presenter maps:
 * selectedValues holds the choices being edited and priceFilters holds the last confirmed set, so
 * cancel copies priceFilters back and confirm copies selectedValues forward. A tap outside a
 * focused EditText hides the keyboard.
 */
package com.jalberia.blackmarket.view.activity.brandList

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.search.SearchActivity
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import kotlinx.android.synthetic.main.activity_brand_list.*
import java.util.concurrent.TimeUnit

class BrandListActivity : BaseMvpActivity<BrandListView, BrandListPresenter>(), BrandListView {


    /**
     * The same strings serve as intent extra names and as keys in presenter.searchOption.
     */
    companion object {
        val brandIdKey = "brandId"
        val classificationIdKey = "classificationId"
    }
    /**
     * Builds the Dagger activity component and injects this activity's dependencies.
     */
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_brand_list
    }

    var sortState = 0 // 0为默认， 1为升序, 2为降序, 3为最新


    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        presenter.setupRecyclerView(rv_list)
        // A missing extra reads as 0, which is treated as not given; if both ids are present,
        // loadOptions runs twice, once for each id.
        val brandId = intent.getIntExtra(brandIdKey, 0)
        val classificationId = intent.getIntExtra(classificationIdKey, 0)
        if (brandId != 0) {
            presenter.searchOption[brandIdKey] = brandId.toString()
            presenter.loadOptions(brandId, null, null,ll_option)
        }
        if (classificationId != 0) {
            presenter.searchOption[classificationIdKey] = classificationId.toString()
            presenter.loadOptions(null, classificationId, null, ll_option)
        }


        // Products load only after searchOption has been filled, so the first page already carries
        // the brand or classification filter.
        presenter.loadProducts()

        setupListeners()
    }

    fun setupListeners() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setHeaderHeight(80f)
        refreshLayout.setRefreshHeader(MyRefreshHeader(activity))
        // Pull-to-refresh reloads with whatever searchOption and priceFilters hold at that moment.
        refreshLayout.setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener { presenter.refresh(refreshLayout) })
        tv_search.setOnClickListener {
            val it = Intent(activity, SearchActivity::class.java)
            startActivity(it)
        }
        //选择排序
        RxView.clicks(cl_volume).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // The throttle keeps only the first click in each 2-second window, and this tab
            // returns to the default order by sending an empty sort value.
            resetFilterTabs()
            iv_volume.setImageResource(R.drawable.icon_select_volume)
            tv_volume.setTextColor(resources.getColor(R.color.color_ff7463))
            sortState = 0
            presenter.searchOption["sort"] = ""
            presenter.refresh(refreshLayout)
        }
        RxView.clicks(cl_sort).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            resetFilterTabs()
            // The price tab toggles: from default, descending or newest it goes to ascending, and
            // from ascending it goes to descending, so repeated taps cycle asc, desc, asc; its
            // throttle window is 1 second.
            if (sortState == 0 || sortState == 2 || sortState == 3) {
                iv_sort.setImageResource(R.drawable.icon_select_price_asc)
                tv_sort.setTextColor(resources.getColor(R.color.color_ff7463))
                presenter.searchOption["sort"] = "asc"
                sortState = 1
                presenter.refresh(refreshLayout)
            } else if (sortState == 1) {
                iv_sort.setImageResource(R.drawable.icon_select_price_desc)
                tv_sort.setTextColor(resources.getColor(R.color.color_ff7463))
                sortState = 2
                presenter.searchOption["sort"] = "desc"
                presenter.refresh(refreshLayout)
            }
        }
        RxView.clicks(cl_new).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            resetFilterTabs()
            // Only the icon changes here; tv_new keeps the gray color that resetFilterTabs just
            // set.
            iv_new.setImageResource(R.drawable.icon_new_click)
            sortState = 3
            presenter.searchOption["sort"] = "new"
            presenter.refresh(refreshLayout)
        }

        //筛选对话框取消
        show_dialog.setOnClickListener {
            // Cancel drops unconfirmed edits by copying the last confirmed priceFilters back into
            // selectedValues and redrawing every option adapter.
            setFilterDialogVisible(visible = false)
            show_dialog.visibility = View.GONE
            presenter.selectedValues.clear()
            presenter.selectedValues.putAll(presenter.priceFilters)
            presenter.valueAdapters.forEach({ (_, value) -> value.notifyDataSetChanged() })
            // Stored prices are in hundredths and integer division truncates, so "1250" shows as
            // "12"; a missing or non-numeric value leaves the field blank.
            editText.setText(presenter.priceFilters["minPrice"]?.toIntOrNull()?.div(100)?.toString() ?: "")
            editText3.setText(presenter.priceFilters["maxPrice"]?.toIntOrNull()?.div(100)?.toString() ?: "")
        }
        RxView.clicks(cl_select).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            setFilterDialogVisible(true)
            show_dialog.visibility = View.VISIBLE
        }
        //重置筛选条件
        RxView.clicks(textView205).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // The keys are copied before clearing so the adapters that had a selection can still
            // be found and redrawn; each key must have an entry in valueAdapters, or the !!
            // throws.
            val map = HashMap(presenter.selectedValues)
            editText.setText("")
            editText3.setText("")
            presenter.selectedValues.clear()
            for ((key) in map) {
                presenter.valueAdapters[key]!!.notifyDataSetChanged()
            }
        }
        //确认筛选条件并刷新
        RxView.clicks(textView206).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            // priceFilters is rebuilt from scratch: both price keys start empty, the selected
            // option values are merged in, and the typed prices then overwrite the two price keys.
            presenter.priceFilters.clear()
            presenter.priceFilters["minPrice"] = ""
            presenter.priceFilters["maxPrice"] = ""
            presenter.priceFilters.putAll(presenter.selectedValues)

            if (editText.text.isEmpty()) {
                presenter.priceFilters["minPrice"] = ""
            } else {
                // The typed value is scaled by 100, so "12" becomes "1200". Values beyond the
                // server's Int range are capped, and text that is not a number gives an empty value.
                presenter.priceFilters["minPrice"] = PriceFormatter.yuanToFen(editText.text.toString())
            }
            if (editText3.text.isEmpty()) {
                presenter.priceFilters["maxPrice"] = ""
            } else {
                presenter.priceFilters["maxPrice"] = PriceFormatter.yuanToFen(editText3.text.toString())
            }
            setFilterDialogVisible(false)
            show_dialog.visibility = View.GONE


            presenter.refresh(refreshLayout)
        }
    }

    fun setFilterDialogVisible(visible: Boolean) {
    }


    /**
     * Puts all three sort tabs back to their unselected icons and gray text before the caller
     * highlights one.
     */
    private fun resetFilterTabs() {
        iv_volume.setImageResource(R.drawable.icon_volume_farmhead)
        iv_sort.setImageResource(R.drawable.icon_sort_farmhead)
        iv_new.setImageResource(R.drawable.icon_new_farmhead)

        tv_volume.setTextColor(resources.getColor(R.color.color_gray_btn))
        tv_sort.setTextColor(resources.getColor(R.color.color_gray_btn))
        tv_new.setTextColor(resources.getColor(R.color.color_gray_btn))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pan mode shifts the window so the focused price field stays visible above the keyboard
        // instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the start of a gesture is checked, and the event is always passed on, so the tap
        // still reaches its target.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isTouchOutsideEditText(view, ev)) {
                // The !! holds because isTouchOutsideEditText returns true only for a non-null
                // EditText.
                hideKeyboard(view!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    protected fun isTouchOutsideEditText(view: View?, ev: MotionEvent): Boolean {
        // Any other focused view, or no focus at all, counts as not outside, so the keyboard is
        // left alone.
        if (view != null && view is EditText) {
            val coords = intArrayOf(0, 0)
            view.getLocationInWindow(coords)
            val left = coords[0]
            val top = coords[1]
            val bottom = top + view.height
            val right = left + view.width
            // The comparisons are strict, so a touch on the border counts as outside; for a field
            // at left 10 with width 100, only x strictly between 10 and 110 is inside.
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val manager = getSystemService(
                    Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }


    override fun remove() {
        removeSecondaryLayout(cl_content)
    }

    override fun showEmpty() {
        // Removes any secondary layout first, then adds the alternate layout into cl_content and
        // sets its message to a not-found notice.
        removeSecondaryLayout(cl_content)
        addAltLayout(cl_content)
        rootView?.findViewById<TextView>(R.id.textView139)?.text = "未找到你想要的商品"
    }
}
