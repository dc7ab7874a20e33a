/*
 * Entry-detail screen. It loads the merchant entry status and, when that status is 0, shows a
 * first panel that can open a second panel or start order creation. Back, from the toolbar or the
 * hardware key, first returns from the second panel to the first and otherwise finishes the
 * activity. showingSecondPanel is the state that both back paths read.
 */
package com.jalberia.blackmarket.view.activity.enterDetail

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.KeyEvent
import android.view.View
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.EnteringStatusModel
import kotlinx.android.synthetic.main.activity_enter_detail.*

class EnterDetailActivity : BaseMvpActivity<EnterDetailView, EnterDetailPresenter>(), EnterDetailView {
    // True only while the second panel is shown in place of the first. Both back paths read it
    // before closing the screen.
    private var showingSecondPanel = false


    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .networkComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enter_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        iv_title_back.setOnClickListener {
            if (showingSecondPanel) {
                first.visibility = View.VISIBLE
                second.visibility = View.GONE
                showingSecondPanel = false
            } else {
                activity.finish()
            }
        }
        setTransparentStatusBar()

        // Status is fetched after the default layout is added; showStatus later removes the
        // secondary layout that covers cl_content.
        presenter.loadEnteringDetail()
    }

    fun setTransparentStatusBar() {


        addDefaultLayout(findViewById(R.id.cl_content) as ConstraintLayout)
    }

    private fun hideBothPanels() {
        first.visibility = View.GONE
        second.visibility = View.GONE
        showingSecondPanel = false
    }

    // Consumes every back key press, so the system back never skips the second-panel step.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showingSecondPanel) {
                first.visibility = View.VISIBLE
                second.visibility = View.GONE
                showingSecondPanel = false
            } else {
                activity.finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // This can run more than once, because createOrder reloads the detail on success, so the click
    // listeners are set again each time. Status values other than 0, 1 and 2 leave the panels as
    // they were.
    override fun showStatus(model: EnteringStatusModel) {
        removeSecondaryLayout(findViewById(R.id.cl_content) as ConstraintLayout)
        when (model.status) {
            0 -> {
                first.visibility = View.VISIBLE
                textView159.setOnClickListener {
                    first.visibility = View.GONE
                    second.visibility = View.VISIBLE
                    showingSecondPanel = true
                }

                textView121.setOnClickListener {
                    presenter.createOrder()
                }
            }

            1 -> {
                hideBothPanels()
            }
            2 -> {
                hideBothPanels()
            }
        }
    }
}
