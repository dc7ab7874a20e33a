/*
 * Share presenter that adds nothing of its own; it only hands the activity and Retrofit to
 * BasePresenter.
 */
package com.jalberia.blackmarket.injection.dialog

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class SharePresenterImpl(activity: Activity, retrofit: Retrofit) :
    BasePresenter<ShareView>(retrofit, activity), SharePresenter {


}
