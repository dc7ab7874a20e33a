/*
 * Shows the signed-in account screen: nickname, phone, avatar, shortcuts to addresses and
 * nickname, logout, and the WeChat and QQ binding rows. Cached data in
 * BlackMarketApplication.instance.user is drawn first, then UserPresenter reloads it and calls
 * showUserInfo again when the load completes. An avatar change runs in order: pick an image, crop
 * it, read the cropped file, upload it through the presenter and preview it locally; showAvatar
 * later redraws it from the server's user record. Request codes other than pick and crop go to the
 * QQ SDK, so QQ login results reach qqLoginListener.
 */
package com.jalberia.blackmarket.view.activity.user

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.callback.ShareCallbackAdapter
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.LoginModel
import com.jalberia.blackmarket.util.DialogUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.ImageUtil
import com.jalberia.blackmarket.util.PreferenceUtils
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.jalberia.blackmarket.view.activity.managerAddress.ManagerAddressActivity
import com.jalberia.blackmarket.view.activity.nickName.NickNameActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import kotlinx.android.synthetic.main.activity_user.*
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class UserActivity : BaseMvpActivity<UserView, UserPresenter>(),UserView {

    companion object {
        // Request codes for picking and cropping the avatar image
        private var requestPickImage = 4
        private var requestCrop = 7

        /**
         * Read-only access to the pick code, used when launching the picker so onActivityResult
         * can match the result.
         */
        val pickImageRequestCode: Int
            get() = requestPickImage
    }


    /**
     * Requires BlackMarketApplication.instance.user to be non-null, because the avatar load below
     * dereferences it. Labels come from the cached user before the network refresh replaces them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        tv_title_main.text = "用户详情"
        initBackButton()

        showUserInfo()
        // The refresh result lands in UserInfoSubscriber, which stores the new user and calls
        // showUserInfo again.
        presenter.loadUserInfo()

        ImageLoader.loadCircleImage(mActivity, BlackMarketApplication.instance.user!!.avatarUrl, imageView20)

    }

    override fun getLayoutId(): Int = R.layout.activity_user
    /**
     * Builds the activity graph on top of the network component and injects this activity's
     * dependencies.
     */
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().networkComponent(appComponent).activityModule(activityModule).build().inject(this)
    }

    /**
     * Assigned only in loginWithQq. qqLoginListener reads it, so QQ success handling depends on
     * that call having run first.
     */
    lateinit var tx: Tencent
    /**
     * Points at the cropped avatar file once a crop result arrives.
     */
    private var imageFile: File? = null

    /**
     * Runs on start and after each successful reload, so every listener here is set again each
     * time. setOnClickListener replaces the previous listener.
     */
    override fun showUserInfo() {
        textView55.text = BlackMarketApplication.instance.user?.nickName
        textView23.text = BlackMarketApplication.instance.user?.phone
        cl_address.setOnClickListener {
            val intent = Intent(mActivity, ManagerAddressActivity::class.java)
            startActivity(intent)
        }
        tv_cancle.setOnClickListener {
            // Confirming clears the token in memory and in preferences, opens LoginActivity,
            // reports RESULT_OK to the caller and closes this screen.
            DialogUtils.showConfirmDialog(mActivity, "是否确认退出？", DialogInterface.OnClickListener { _, _ ->
                BlackMarketApplication.instance.token=null
                PreferenceUtils.remove("token")
                val intent = Intent(mActivity, LoginActivity::class.java)
                mActivity.startActivity(intent)
                mActivity.setResult(Activity.RESULT_OK)
                mActivity.finish()
            })

        }
        // Taps on the avatar row within three seconds of an accepted tap are dropped. This keeps
        // repeated taps from starting more than one permission request and picker.
        RxView.clicks(cl_pic).throttleFirst(3
                , TimeUnit.SECONDS)
                .subscribe{
                    setTransparentStatusBar()
                }
        cl_nickname.setOnClickListener {
            val intent = Intent(mActivity, NickNameActivity::class.java)
            startActivity(intent)
        }
        // Assumes oAuthProviders is non-null whenever a user is set. Each provider updates one
        // row: type 1 fills the WeChat row, type 2 the QQ row, and other types are ignored.
        if (BlackMarketApplication.instance.user!=null){
            if (BlackMarketApplication.instance.user?.oAuthProviders!!.size>0){
                for (user in BlackMarketApplication.instance.user?.oAuthProviders!!){
                    when{
                        user.providerType==1->{
                            when{
                                // Status 1 means bound: the row shows the provider's name and an
                                // unbind action.
                                user.providerStatus==1->{
                                    textView62.text=user.providerName
                                    textView63.text="解除绑定"
                                    textView63.setOnClickListener {
                                        presenter.unbindPlatform("weixin")
                                    }
                                }
                                // Status 0 or 2 shows the bind action. Any other status leaves the
                                // row's text and listener as they were.
                                user.providerStatus==2||user.providerStatus==0->{
                                    textView62.text="微信"
                                    textView63.text="绑定"
                                    textView63.setOnClickListener {
                                        // Sends a WeChat authorization request tagged with the
                                        // state wechat_binding. This class does not handle the
                                        // reply; onNewIntent reloads the user when the activity
                                        // receives a new intent.
                                        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
                                        api.registerApp("YOUR_WECHAT_APP_ID")
                                        if (!api.isWXAppInstalled) {
                                            ToastUtils.show(mActivity, "请先安装微信！")
                                            return@setOnClickListener
                                        }
                                        val req = SendAuth.Req()
                                        req.scope = "snsapi_userinfo"
                                        req.state = "wechat_binding"
                                        api.sendReq(req)
                                    }
                                }
                            }
                        }
                        user.providerType==2->{
                            when{
                                user.providerStatus==1->{
                                    tv_qq.text= user.providerName
                                    textView56.text="解除绑定"
                                    textView56.setOnClickListener {
                                        presenter.unbindPlatform("qq")
                                    }
                                }
                                user.providerStatus==2||user.providerStatus==0->{
                                    tv_qq.text= "QQ"
                                    textView56.text="绑定"
                                    textView56.setOnClickListener {
                                        // The login result comes back through onActivityResult and
                                        // is passed to qqLoginListener.
                                        loginWithQq()
                                    }
                                }

                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * Asks for storage read and write permissions. Only if both are granted does it open the image
     * picker with the pick request code; otherwise it shows a toast.
     */
    fun setTransparentStatusBar() {
        RxPermissions(this)
                .request(android.Manifest.permission.READ_EXTERNAL_STORAGE
                        , android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe({ granted: Boolean ->
                    if (granted) {
                        ImageUtil.pickImage(mActivity, pickImageRequestCode)
                    } else {
                        ToastUtils.show(mActivity, "请打开相机权限")
                    }
                })

    }

    /**
     * Creates the QQ SDK instance that qqLoginListener later uses for logout.
     */
    fun loginWithQq() {
        tx = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity)
        if (!tx.isSessionValid()) {
            // Login starts only when isSessionValid() is false. Otherwise the install prompt is shown.
            tx.login(mActivity, "all", qqLoginListener)
        } else {
            ToastUtils.show(mActivity, "请先安装QQ！")
        }
    }

    // Binds the QQ account with the token returned by the QQ login
    private val qqLoginListener= object : ShareCallbackAdapter(){
        // Expects a JSONObject holding access_token and openid; getString throws if either is
        // missing. The SDK session is logged out before the credentials are sent to the server for
        // binding.
        override fun handleSuccess(o: Any?) {
            val json=o as JSONObject
            val loginModel= LoginModel()
            loginModel.accessToken =json.getString("access_token")
            loginModel.openId =json.getString("openid")
            tx.logout(mActivity)
            presenter.bindPlatform("qq",loginModel)
            super.handleSuccess(o)
        }
    }

    /**
     * Non-OK results stop here. A cancelled pick or crop does nothing, and QQ results are
     * forwarded only when they report RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == requestPickImage) {
            // The picker result must carry data; its URI is passed to the crop step with the crop
            // code.
            ImageUtil.cropImage(mActivity, data!!.data, requestCrop)
        } else if(requestCode == requestCrop){
            // Reads the crop output from a fixed file, black.jpg, in the public Pictures
            // directory. If that file is missing or can't be decoded as a bitmap, nothing is
            // uploaded or shown.
            imageFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"black.jpg")
            if (imageFile!!.exists()) {
                val bitmat = BitmapFactory.decodeFile(imageFile.toString())
                if (bitmat == null) {
                    return
                }
                // The upload starts before the local preview is set. The server copy is drawn
                // later by showAvatar, after changeAvatar succeeds.
                presenter.uploadAvatar(imageFile!!)
                imageView20.setImageBitmap(bitmat)
            }

        }else {
            // Any other request code goes to the QQ SDK, which reports through qqLoginListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
        }

    }

    /**
     * A new intent reuses this instance, so user data is reloaded and the screen is redrawn
     * through UserInfoSubscriber.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        presenter.loadUserInfo()

    }

    /**
     * Called by the presenter after the avatar change is saved. It redraws from the stored user's
     * avatarUrl and does nothing when no user is set.
     */
    override fun showAvatar() {
        if (BlackMarketApplication.instance.user!=null){
            ImageLoader.loadCircleImage(mActivity, BlackMarketApplication.instance.user!!.avatarUrl, imageView20)
        }
    }

}
