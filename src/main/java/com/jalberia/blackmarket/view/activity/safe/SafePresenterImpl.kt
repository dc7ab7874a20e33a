/*
 * Presenter for the safe screen; it relies entirely on BasePresenter, passing it the Retrofit and
 * activity.
 */
package com.jalberia.blackmarket.view.activity.safe

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class SafePresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<SafeView>(retrofit, activity),SafePresenter {

}
