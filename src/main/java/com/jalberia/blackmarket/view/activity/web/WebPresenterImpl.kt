package com.jalberia.blackmarket.view.activity.web

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

/**
 * WebView的Presenter
 */

class WebPresenterImpl(activity: Activity, retrofit: Retrofit) : WebPresenter,BasePresenter<WebMvpView>(retrofit, activity) {
}
