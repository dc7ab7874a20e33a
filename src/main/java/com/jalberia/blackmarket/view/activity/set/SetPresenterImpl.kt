/*
 * Settings presenter that only passes the activity and Retrofit to BasePresenter and adds no
 * behaviour.
 */
package com.jalberia.blackmarket.view.activity.set

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class SetPresenterImpl constructor(activity: Activity, retrofit: Retrofit) :
        BasePresenter<SetView>(retrofit, activity), SetPresenter
