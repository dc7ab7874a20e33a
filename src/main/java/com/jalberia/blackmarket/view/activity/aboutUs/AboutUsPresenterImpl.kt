/*
 * Passes the Retrofit instance and activity to BasePresenter, swapping their order, and adds
 * nothing else.
 */
package com.jalberia.blackmarket.view.activity.aboutUs

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class AboutUsPresenterImpl(activity: Activity,retrofit: Retrofit) : BasePresenter<AboutUsView>( retrofit,activity),
    AboutUsPresenter {
}
