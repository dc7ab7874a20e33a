/*
 * Presenter for the entering dialog, passing the Activity and Retrofit to BasePresenter. It holds
 * a private list of four amounts matching the recharge presenter's list.
 */
package com.jalberia.blackmarket.dialog.entering

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

/**Entering
 *入场
 *
 */
class EnteringPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<EnteringView>(retrofit, activity), EnteringContract {

    private val amounts = arrayListOf(
            Integer.valueOf(299),
            Integer.valueOf(499),
            Integer.valueOf(999),
            Integer.valueOf(2999))
}
