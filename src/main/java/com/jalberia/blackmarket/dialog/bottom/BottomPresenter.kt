/*
 * Presenter for the bottom dialog; it only forwards the Retrofit instance and the Activity to
 * BasePresenter.
 */
package com.jalberia.blackmarket.dialog.bottom

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class BottomPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<BottomView>(retrofit, activity), BottomContract {

}
