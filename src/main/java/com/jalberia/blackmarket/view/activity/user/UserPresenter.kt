/*
 * Runs the account screen's network work and hands the results back to UserView. Every request is
 * unwrapped by RxResultHelper.ResponseResult and registered through addSubscription. A successful
 * user load or avatar change replaces BlackMarketApplication.instance.user, then calls
 * showUserInfo or showAvatar. An avatar change is two requests in order, an upload and then an
 * account update with the returned image, with one progress dialog spanning both. Bind and unbind
 * end by reloading the user so the rows match the server.
 */
package com.jalberia.blackmarket.view.activity.user

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.ImageUploadModel
import com.jalberia.blackmarket.entity.LoginModel
import com.jalberia.blackmarket.entity.NickNameModel
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Retrofit

class UserPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<UserView>(retrofit,activity), UserPresenterContract {
    private var progressDialog: ProgressDialog? = null
    private val api: UserApi

    /**
     * With no stored token it opens LoginActivity instead of making a request; it does not close
     * the current screen.
     */
    fun loadUserInfo() {
        if (BlackMarketApplication.instance.token.isNullOrEmpty()) {
            val intent = Intent(activity!!, LoginActivity::class.java)
            activity!!.startActivity(intent)
        } else {
            addSubscription(api.getUser().compose(RxResultHelper.ResponseResult()),UserInfoSubscriber(activity,this))

        }
    }
    fun uploadAvatar(url:File){
        // The file is sent as octet-stream in the form field image, under its own file name.
        val requestFile=RequestBody.create( MediaType.parse("application/octet-stream"), url)
        var body = MultipartBody.Part.createFormData("image", url.name, requestFile)
        progressDialog?.show()
        // The upload result feeds changeAvatar. The dialog stays up until that second call
        // finishes or either call fails.
        addSubscription(api.uploadFile(body).compose(RxResultHelper.ResponseResult()),object : RxSubscriber<Any>(activity){
            public override fun _onNext(any: Any?) {
                val imageUploadModel=any as ImageUploadModel
                changeAvatar(imageUploadModel.image)

            }

            public override fun _onError(message: String?) {
                progressDialog?.dismiss()

            }

            public override fun _onCompleted() {
            }
        })
    }

    /**
     * Errors are ignored here, so the screen keeps its current labels. Only a completed call
     * reloads the user.
     */
    fun unbindPlatform(type:String){
        addSubscription(api.unbind(type).compose(RxResultHelper.ResponseResult()),object : RxSubscriber<Any>(activity){
            public override fun _onNext(any: Any?) {
            }

            public override fun _onError(message: String?) {

            }

            public override fun _onCompleted() {
                loadUserInfo()
            }
        })
    }

    fun changeAvatar(photo:String) {
        val nickNameModel=NickNameModel()
        nickNameModel.avatarUrl=photo
        // On success the returned user replaces the cached one before showAvatar reads its
        // avatarUrl.
        addSubscription(api.change(nickNameModel).compose(RxResultHelper.ResponseResult()),object : RxSubscriber<Any>(activity){
            public override fun _onNext(any: Any?) {
                val userModel=any as UserModel
                BlackMarketApplication.instance.user=userModel
                view?.showAvatar()
                ToastUtils.show(activity,"修改头像成功！")
            }

            public override fun _onError(message: String?) {
                progressDialog?.dismiss()

            }

            public override fun _onCompleted() {
                progressDialog?.dismiss()
            }
        })

    }

    fun bindPlatform(type:String,model:LoginModel){
        addSubscription(api.bind(type,model).compose(RxResultHelper.ResponseResult()),object : RxSubscriber<Any>(activity){
            public override fun _onNext(any: Any?) {
            }

            public override fun _onError(message: String?) {

            }

            public override fun _onCompleted() {
                loadUserInfo()
            }
        })

    }

    /**
     * Stores the loaded user. An error closes the activity, and completion redraws the screen from
     * the stored user.
     */
    class UserInfoSubscriber(context: Context?, private val presenter: UserPresenter) : RxSubscriber<Any>(context) {
        public override fun _onNext(any: Any?) {
            val model = any as UserModel
            BlackMarketApplication.instance.user = model
        }

        public override fun _onError(message: String?) {
            presenter.activity?.finish()
        }

        public override fun _onCompleted() {
            presenter.view?.showUserInfo()
        }
    }

    /**
     * The dialog is created once per presenter and can't be dismissed by touching outside it.
     */
    init {
        api = retrofit.create(UserApi::class.java)
        progressDialog = ProgressDialog(activity)
        progressDialog?.setCanceledOnTouchOutside(false)
    }
}
