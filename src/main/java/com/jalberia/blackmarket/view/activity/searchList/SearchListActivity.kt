/*
 * Shows the product results for a search keyword and lets the user re-search, re-sort and filter
 * them. The keyword arrives in the launching intent and goes into the presenter's baseOption map,
 * together with the sort code. Every control writes its choice into the presenter's baseOption,
 * selectedValues or priceFilter maps and then asks the presenter to reload through refreshLayout.
 * Inside the filter panel, choices stay in selectedValues until confirmed, when they are copied
 * into priceFilter. Taps outside a focused EditText close the soft keyboard.
 */
package com.jalberia.blackmarket.view.activity.searchList

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_search_list.*
import rx.functions.Action1

import java.util.concurrent.TimeUnit

class SearchListActivity: BaseMvpActivity<SearchListView, SearchListPresenter2>(),SearchListView {
    companion object {
        /**
         * Name of the intent extra that initData reads the launch keyword from; callers must put
         * the keyword under this name.
         */
        @JvmStatic
        var extraKey = "key"
    }

    private var selections = ArrayList<String>()
    /**
     * Holds only the keyword from the intent; later searches typed into tv_search go straight to
     * baseOption and do not update this field.
     */
    private var keyword = ""
    // 0: volume, 1: ascending, 2: descending, 3: newest
    var sortType = 0

    /**
     * Returns all three sort headers to their grey default look, so each sort handler only has to
     * highlight its own header afterwards.
     */
    private fun resetSortIcons() {
        iv_volume.setImageResource(R.mipmap.volumedefault)
        iv_sort.setImageResource(R.mipmap.arrowupdefult)
        iv_new.setImageResource(R.mipmap.dropdefult)
        tv_volume.setTextColor(this.resources.getColor(R.color.gray102))
        tv_sort.setTextColor(this.resources.getColor(R.color.gray102))
        tv_new.setTextColor(this.resources.getColor(R.color.gray102))
    }

    /**
     * Builds a per-activity Dagger component on top of the shared network component and fills this
     * activity's injected fields.
     */
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().networkComponent(appComponent).activityModule(activityModule).build().inject(this)
    }

    /**
     * Called last in initData, after the presenter has set up the list and options, so no listener
     * fires before that setup.
     */
    private fun bindListeners() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setHeaderHeight(80f)
        refreshLayout.setRefreshHeader(MyRefreshHeader(this@SearchListActivity.activity))
        refreshLayout.setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            presenter.refresh(refreshLayout)

        })

        // Only the keyboard's search action is handled and consumed; any other action returns
        // false and gets default handling.
        tv_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                val search_key = tv_search.text.toString()

                val imm = tv_search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this@SearchListActivity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                // A new search always falls back to the volume sort, so the header highlight,
                // sortType and the "sort" entry are reset together.
                resetSortIcons()
                iv_volume.setImageResource(R.mipmap.volumedown)
                tv_volume.setTextColor(this.resources.getColor(R.color.colorBlue))

                sortType = 0

                presenter.baseOption["sort"] = ""
                presenter.baseOption["keywords"] = "$search_key"

                presenter.refresh(refreshLayout)
                true
            } else {
                false
            }
        }
        // throttleFirst passes the first tap and drops any further taps for 2 seconds, so fast
        // repeated taps cause only one reload.
        RxView.clicks(cl_volume).throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Action1<Void?> {
            override fun call(v: Void?) {
                resetSortIcons()
                iv_volume.setImageResource(R.mipmap.volumedown)
                tv_volume.setTextColor(this@SearchListActivity.resources.getColor(R.color.colorBlue))

                sortType = 0

                presenter.baseOption["sort"] = ""
                presenter.refresh(refreshLayout)
            }

        })
        RxView.clicks(cl_sort).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Action1<Void?> {
            override fun call(v: Void?) {
                resetSortIcons()

                // Toggles the price sort: from any other state the first tap picks "asc" (1) and a
                // tap while in 1 picks "desc" (2). For example, taps on volume, then sort, sort,
                // sort give 1, 2, 1.
                when (sortType) {
                    0,2,3-> {
                        iv_sort.setImageResource(R.mipmap.arrowup)
                        tv_sort.setTextColor(this@SearchListActivity.resources.getColor(R.color.colorBlue))

                        presenter.baseOption["sort"] = "asc"
                        sortType = 1
                        presenter.refresh(refreshLayout)
                    }
                    1 -> {

                        iv_sort.setImageResource(R.mipmap.arrowdown)
                        tv_sort.setTextColor(this@SearchListActivity.resources.getColor(R.color.colorBlue))

                        sortType = 2

                        presenter.baseOption["sort"] = "desc"
                        presenter.refresh(refreshLayout)
                    }
                }
            }

        })
        RxView.clicks(cl_new).throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Action1<Void?> {
            override fun call(v: Void?) {
                resetSortIcons()
                iv_new.setImageResource(R.mipmap.drop)

                sortType = 3

                presenter.baseOption["sort"] = "new"
                presenter.refresh(refreshLayout)
            }

        })

        // Closing the panel without confirming throws away unconfirmed choices by restoring
        // selectedValues from the last confirmed priceFilter. It then redraws every option
        // adapter.
        show_dialog.setOnClickListener {
            setDialogShown(false)

            show_dialog.visibility = View.GONE

            presenter.selectedValues.clear()
            presenter.selectedValues.putAll(presenter.priceFilter)
            for (a in presenter.optionAdapters) {
                a.value.notifyDataSetChanged()
            }
            // Stored prices are shown back using integer division by 100. For example, a stored
            // "12050" appears as "120". A blank or non-numeric value leaves the field empty.
            editText.setText(presenter.priceFilter["minPrice"]?.toIntOrNull()?.div(100)?.toString() ?: "")
            editText3.setText(presenter.priceFilter["maxPrice"]?.toIntOrNull()?.div(100)?.toString() ?: "")
        }

        RxView.clicks(cl_select).throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Action1<Void?> {
            override fun call(v: Void?) {
                setDialogShown(true)

                show_dialog.visibility = View.VISIBLE
            }

        })
        // Resets the panel without reloading or touching priceFilter. The old selections are
        // copied first so the code still knows which option groups had picks, and only those
        // adapters are redrawn.
        RxView.clicks(textView205).throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Action1<Void?> {
            override fun call(v: Void?) {
                val temp = HashMap<String, String>()
                temp.putAll(presenter.selectedValues)
                editText.setText("")
                editText3.setText("")

                presenter.selectedValues.clear()

                for (a in temp) {
                    if (presenter.optionAdapters.containsKey(a.key)) {
                        val adapter = presenter.optionAdapters[a.key]
                        adapter!!.notifyDataSetChanged()
                    }
                }
            }

        })
        // Confirm rebuilds priceFilter from scratch: it copies the panel's option selections, then
        // sets minPrice and maxPrice from the two fields. An empty field stores "" for that bound.
        RxView.clicks(textView206).throttleFirst(2, TimeUnit.SECONDS).subscribe(object : Action1<Void?> {
            override fun call(v: Void?) {
                presenter.priceFilter.clear()

                presenter.priceFilter["minPrice"] = ""
                presenter.priceFilter["maxPrice"] = ""
                presenter.priceFilter.putAll(presenter.selectedValues)


                if (editText.text.length == 0) {
                    presenter.priceFilter["minPrice"] = ""
                } else {
                    presenter.priceFilter["minPrice"] = PriceFormatter.yuanToFen(editText.text.toString())
                }
                if (editText3.text.length == 0) {
                    presenter.priceFilter["maxPrice"] = ""
                } else {
                    presenter.priceFilter["maxPrice"] = PriceFormatter.yuanToFen(editText3.text.toString())
                }

                setDialogShown(false)
                show_dialog.visibility = View.GONE


                presenter.refresh(refreshLayout)
            }

        })

    }

    fun setDialogShown(b: Boolean) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_list
    }

    /**
     * Order matters: the list is initialised before loadProducts, and "keywords" is set in
     * baseOption before the first load reads it.
     */
    override fun initData(bundle: Bundle?) {
        initBackButton()
        presenter.initProductList(rv_list)

        keyword = intent.getStringExtra(extraKey)

        tv_search.setText(keyword)
        presenter.baseOption["keywords"] = keyword

        presenter.loadProducts()


        val map = HashMap<String, String>()
        map["keyword"] = keyword
        MobclickAgent.onEvent(this, "search_item", map)

        // The filter options are requested for the keyword only, with no brand or classification.
        presenter.loadOptions(null, null, keyword, ll_option)

        cl_ccc.setOnClickListener {
            hideKeyboard(cl_ccc.windowToken)
        }

        bindListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pan mode shifts the window rather than resizing it when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState)
    }

    /**
     * Only a finger-down is checked. super is always called afterwards, so the touch still reaches
     * the view under it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev!!.action== MotionEvent.ACTION_DOWN){
            if (isOutsideEditText(currentFocus,ev)){
                hideKeyboard(currentFocus!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares the touch's x and y with the focused EditText's on-window bounds. A touch exactly
     * on an edge counts as outside. The method returns false when nothing is focused or the focus
     * is not an EditText, so the keyboard then stays open.
     */
    protected fun isOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width

            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    //隐藏键盘方法
    private fun hideKeyboard(token: IBinder?) {
        // A null token, such as a view not attached to a window, is ignored.
        if (token != null) {
            val im = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Swaps the content area for the alternate layout and puts the not-found message into its
     * textView139.
     */
    override fun showEmptyView() {
        removeSecondaryLayout(cl_content)
        addAltLayout(cl_content)
        rootView?.findViewById<TextView>(R.id.textView139)?.text = "未找到你想要的商品"
    }

    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun onResume() {
        // onPageStart here and onPageEnd in onPause must stay paired so each visit to this page is
        // timed.
        super.onResume()
        MobclickAgent.onPageStart("商品列表页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("商品列表页")
    }

    /**
     * Only removes the secondary layout from cl_content; nothing is added in its place.
     */
    override fun remove() {
        removeSecondaryLayout(cl_content)
    }

}
