/*
 * Presenter side of the ranking dialog, built from an Activity and Retrofit, with no members of
 * its own.
 */
package com.jalberia.blackmarket.activities

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class RankingModel(
        activity: Activity,
        retrofit: Retrofit
) : BasePresenter<RankingPresenter>(retrofit, activity), RankingView
