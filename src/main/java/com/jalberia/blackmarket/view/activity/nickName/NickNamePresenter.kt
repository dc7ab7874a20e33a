/*
 * Sends a nickname change through a NickNameApi created from the injected Retrofit instance. On
 * success it stores the returned user in the application, shows a toast, and moves from this
 * screen to UserActivity.
 */
package com.jalberia.blackmarket.view.activity.nickName

import android.app.Activity
import android.content.Intent
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.NickNameModel
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.user.UserActivity
import retrofit2.Retrofit

class NickNamePresenter(activity: Activity, retrofit: Retrofit)
    : BasePresenter<NickNameView>(retrofit, activity), NickNamePresenterContract {

    private val api : NickNameApi =retrofit.create(NickNameApi::class.java)
    fun changeNickName(nickName:String){
        val model=NickNameModel()
        model.nickName=nickName
        // The raw Response stream goes through RxResultHelper.ResponseResult() before
        // subscription. The value it emits is what _onNext receives and casts to UserModel.
        val call=api.changeNickName(model).compose(RxResultHelper.ResponseResult())
        addSubscription(call,object :RxSubscriber<Any>(activity){
            override fun _onNext(t: Any?) {
                // The server's copy of the user replaces the cached one, so other screens read the
                // new nickname from BlackMarketApplication.
                BlackMarketApplication.instance.user=t as UserModel
                ToastUtils.show(activity,"修改成功！")
                val intent=Intent(activity,UserActivity::class.java)
                activity?.startActivity(intent)
                // Finishing after starting UserActivity removes the edit screen from the back
                // stack.
                activity?.finish()

            }

            override fun _onError(error: String?) {

            }

            override fun _onCompleted() {

            }

        })
    }

}
