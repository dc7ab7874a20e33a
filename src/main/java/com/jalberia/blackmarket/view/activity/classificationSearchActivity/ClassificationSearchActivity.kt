/*
 * Hosts the category search screen, supplying its layout id and Dagger injection to the base
 * activity. initData creates both presenter adapters, hands the tab strip and list to the
 * presenter to load tabs and brands, and makes the search box open the search screen. Resume and
 * pause report page start and end to the analytics agent.
 */
package com.jalberia.blackmarket.view.activity.classificationSearchActivity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.activity.search.SearchActivity
import com.jalberia.blackmarket.view.customView.CusCommonTabLayou.CustomSlidingTabLayout
import com.umeng.analytics.MobclickAgent

/**
 * Describe: 分类搜索页面
 */
class ClassificationSearchActivity : BaseMvpActivity<ClassificationView, ClassificationPresenterImpl>(), ClassificationView {
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().appModule(appComponent).netModule(activityModule).build().inject(this)
    }

    override fun getLayoutId(): Int = R.layout.classificationsearch_activity

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        // The adapters must exist before loadCategories, since its subscribers and tab listener
        // read the lateinit adapter fields.
        presenter.createBrandAdapter()
        presenter.createClassificationAdapter()
        presenter.loadCategories(this.findViewById<CustomSlidingTabLayout>(R.id.stl_tab), this.findViewById<RecyclerView>(R.id.rv_list))

        findViewById<View>(R.id.view47).setOnClickListener {
            val intent = Intent(activity, SearchActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        MobclickAgent.onPageStart("板块列表页")

    }



    /**
     * Ends the analytics page started in onResume, using the same page name given there.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("板块列表页")
    }
}
