/*
 * Splash presenter with no behaviour of its own. It only passes the activity and Retrofit to
 * BasePresenter, giving StartActivity's presenter type a concrete class.
 */
package com.jalberia.blackmarket.view.activity.start

import android.app.Activity

import com.jalberia.blackmarket.base.mvp.BasePresenter

import retrofit2.Retrofit

class StartPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<StartView>(retrofit, activity), StartPresenter
