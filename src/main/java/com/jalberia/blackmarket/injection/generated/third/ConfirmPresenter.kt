/*
 * The confirm dialog's presenter, which adds nothing beyond passing the activity and Retrofit to
 * BasePresenter.
 */
package com.jalberia.blackmarket.injection.generated.third

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class ConfirmPresenter constructor(activity: Activity, retrofit: Retrofit) : BasePresenter<ConfirmView>(retrofit, activity), ConfirmContract
