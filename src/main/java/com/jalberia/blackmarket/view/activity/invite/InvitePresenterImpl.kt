/*
 * Builds the invite presenter from BasePresenter with the given Retrofit and activity, adding no
 * members of its own.
 */
package com.jalberia.blackmarket.view.activity.invite

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class InvitePresenterImpl(activity: Activity, retrofit: Retrofit): BasePresenter<InviteView>(retrofit,activity),InvitePresenter
{

}
