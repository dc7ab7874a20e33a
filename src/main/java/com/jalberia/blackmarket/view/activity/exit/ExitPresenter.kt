/*
 * Submits a quit reason. submitQuitReason shows a ConfirmDialog, wraps the text in an ExitModel
 * and posts it through ExitApi with RxResultHelper.ResponseResult. Every callback dismisses the
 * dialog. On completion the activity also returns RESULT_OK and finishes, so its caller can tell
 * the request went through.
 */
package com.jalberia.blackmarket.view.activity.exit

import android.app.Activity
import android.support.v7.app.AppCompatActivity

import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.ExitModel
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber

import retrofit2.Retrofit

class ExitPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<ExitView>(retrofit,activity),ExitPresenterContract {

    private val api = retrofit.create(ExitApi::class.java)
    private val progressDialog: ConfirmDialog? = ConfirmDialog.newInstance()

    fun submitQuitReason(value:String){

        // The host activity is cast to AppCompatActivity to reach its support fragment manager.
        // Any other Activity type throws ClassCastException here.
        progressDialog?.show((activity as AppCompatActivity).supportFragmentManager,null)

        val exit = ExitModel()
        exit.quitReason = value
        addSubscription(api.quitApply(exit).compose(RxResultHelper.ResponseResult()),
                object :RxSubscriber<Any>(activity){
                    override fun _onError(msg: String?) {
                        progressDialog?.dismiss()
                    }

                    override fun _onCompleted() {
                        progressDialog?.dismiss()
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }

                    override fun _onNext(model: Any?) {
                        progressDialog?.dismiss()

                    }
                }
        )

    }

}
