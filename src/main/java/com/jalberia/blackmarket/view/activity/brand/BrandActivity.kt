/*
 * Shows a brand page: the header image address comes from the intent extra under imageKey and is
 * loaded into the title image. Then the title bar is set up, and the tab strip and view pager go
 * to the presenter to fill. Dependencies are injected into this activity through the component
 * built from the app and activity modules.
 */
package com.jalberia.blackmarket.view.activity.brand

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.flyco.tablayout.CommonTabLayout
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.AppComponent
import com.jalberia.blackmarket.di.component.ComponentBuilder
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.utils.ImageLoader

class BrandActivity : BaseMvpActivity<BrandView, BrandPresenter>(), BrandView {

    companion object {
        /**
         * brandIdKey is not read anywhere in this class; initViews reads only imageKey.
         */
        val brandIdKey = "brandid"
        val imageKey = "img"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // getStringExtra gives null when the extra is missing, and that value is passed on to
        // ImageLoader unchanged.
        val image = intent.getStringExtra(imageKey)

        ImageLoader.loadImage(getActivity(), image, findViewById<ImageView>(R.id.iv_title_img))

        initTitleBar()
        getPresenter().addTabView(findViewById<CommonTabLayout>(R.id.stl_tab), findViewById<ViewPager>(R.id.vp_viewpager))
    }

    override fun injectDependencies(appComponent: AppComponent, activityModule: ActivityModule) {
        ComponentBuilder.builder()
                .appComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand
    }
}
