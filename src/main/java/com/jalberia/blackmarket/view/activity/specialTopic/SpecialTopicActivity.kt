/*
 * Shows one topic screen: a two-column product grid whose first cell is the topic's big picture,
 * with the topic title as the header. initData builds the grid before any request starts, because
 * the response handlers notify the presenter's adapter. It then reads the topic id from the
 * launching intent and asks for the topic before the first product page, since loadTopic adds the
 * id to the options that later product requests send. Pause and resume report page end and start
 * to MobclickAgent.
 */
package com.jalberia.blackmarket.view.activity.specialTopic

import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.entity.SpecialTopic
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_special_topic.*

/**
 * @description:专题
 */
class SpecialTopicActivity : BaseMvpActivity<SpecialTopicView, SpecialTopicPresenterImpl>(), SpecialTopicView {

    fun setTransparentStatusBar() {
    }

    companion object {

        /**
         * Intent extra key under which callers pass the topic id that initData reads.
         */
        val topicIdKey = "topicId"
    }

    override fun injectComponent(
        appComponent: NetworkComponent,
        activityModule: ActivityModule
    ) {
        DaggerActivityComponent.builder()
            .setAppModule(appComponent)
            .setActivityModule(activityModule)
            .build()
            .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        // The title stays blank until showSpecialTopic supplies the topic title.
        tv_title_main.text = ""
        setTransparentStatusBar()
        // The layout added to cl_content here is taken away in showSpecialTopic once the topic
        // arrives.
        addDefaultLayout(cl_content)


        presenter.setupRecyclerView(rv_list)
        val topicId = intent.getStringExtra(topicIdKey)
        presenter.loadTopic(topicId)
        presenter.loadProducts()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_special_topic
    }

    // Called by the presenter when the topic loads.
    override fun showSpecialTopic(special: SpecialTopic) {
        removeSecondaryLayout(cl_content)
        tv_title_main.text = special.topicTitle
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("专题页")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("专题页");
    }


}
