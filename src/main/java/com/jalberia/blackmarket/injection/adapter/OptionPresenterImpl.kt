/*
 * Presenter for the option dialog that adds nothing to BasePresenter beyond its constructor
 * wiring.
 */
package com.jalberia.blackmarket.injection.adapter

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class OptionPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<OptionView>(retrofit, activity), OptionPresenter{

}
