/*
 * Shows a searchable product list with pull-to-refresh, and hides the soft keyboard when a touch
 * lands outside the focused text field. initData connects the list and listeners to the injected
 * presenter and runs the first search. Each text edit pushes the keyword to the presenter and
 * restarts from page one, and the presenter calls finishRefresh when a request ends. Every touch
 * goes through handleTouch before normal delivery.
 */
package com.jalberia.blackmarket.view.activity.identificationSearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.customView.HeaderView.MyRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_identification_search.*

class IdentificationSearchActivity : BaseMvpActivity<IdentificationSearchView, IdentificationSearchPresenterImpl>(), IdentificationSearchView {

    override fun getLayoutId(): Int = R.layout.activity_identification_search

    // Current search text, kept in step with presenter.keyword; the empty string is searched on
    // start.
    var keyword = ""

    // setupList must run before search, because the presenter's result callback updates the
    // adapter that setupList creates.
    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        presenter.setupList(rv_list)
        initListeners()

        presenter.search(keyword)
    }

    fun initListeners() {
        refreshLayout.setEnableRefresh(true)//设置是否启用下拉刷新功能
        refreshLayout.setHeaderHeight(80f)
        refreshLayout.setRefreshHeader(MyRefreshHeader(activity))
        refreshLayout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.refresh()
            }
        })

        rl_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Every edit restarts at page one with the new text, so the results replace the list
            // rather than append to it.
            override fun afterTextChanged(editable: Editable?) {
                keyword = editable?.toString()!!
                presenter.keyword = keyword
                presenter.refresh()
            }
        })

        tv_cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Setting the text fires afterTextChanged above, which also resets the keyword and
                // refreshes the list.
                rl_search.setText("")
                keyword = ""
                presenter.keyword = keyword
            }
        })
    }

    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build().inject(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Page 1 makes the presenter clear its list before adding the results for the current
        // keyword.
        presenter.page = 1
        presenter.search(keyword)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val parentView = cl_content
        val sendText = rl_search
        // cl_content takes focus when the keyboard is hidden, and touches inside rl_search are
        // consumed rather than dispatched.
        return handleTouch(ev, parentView, sendText, this)
    }

    // Whether the touch lies outside the given EditText
    fun isTouchOutside(view: View?, event: MotionEvent): Boolean {
        // A view that is null or not an EditText counts as inside, so no keyboard hiding follows;
        // edge pixels count as outside because the comparisons are strict.
        if (view != null && view is EditText) {
            val leftTop = intArrayOf(0, 0)
            //get the location in window
            view.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + view.height
            val right = left + view.width
            return if (event.rawX > left
                    && event.rawX < right
                    && event.rawY > top
                    && event.rawY < bottom) false
            else true
        }
        return false
    }

    fun hideKeyboard(token: IBinder, parentView: View, context: Context) {
        //hide cursor
        parentView.isFocusable = true
        parentView.isFocusableInTouchMode = true
        parentView.requestFocus()
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    // On a press outside the focused EditText it hides the keyboard and moves focus to parentView,
    // then dispatches the press normally unless it falls inside mSendText, where it returns true
    // and consumes it. Any move while a view has focus also hides the keyboard, and every other
    // case goes to normal dispatch.
    fun handleTouch(ev: MotionEvent, parentView: View, mSendText: TextView, context: Context): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (isTouchOutside(currentFocus, ev)) {
                // isTouchOutside returns true only for a non-null EditText, so this cast cannot
                // fail.
                hideKeyboard((currentFocus as View).windowToken, parentView, context)
                return if (isTouchOutside(mSendText, ev))
                    super.dispatchTouchEvent(ev)
                else
                    true
            }
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val currentFocus = currentFocus
            if (currentFocus != null) {
                hideKeyboard(currentFocus.windowToken, parentView, context)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
