/*
 * Presenter for the share dialog; it only passes the activity and Retrofit to BasePresenter.
 */
package com.jalberia.blackmarket.models

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class SharePresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<ShareView>(retrofit, activity), SharePresenter
