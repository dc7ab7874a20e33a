/*
 * Drives account binding for withdrawal. It loads the wallet and the Alipay auth info through
 * Retrofit, runs Alipay authorization off the main thread, and submits the resulting binding. On
 * the Alipay path, control goes through loadAlipayInfo, BandingZhiSubscriber, startAlipayAuth, a
 * worker thread, authHandler, submitBinding and finally BandingSubscriber. BandingSubscriber opens
 * the withdrawal screen and finishes this one. A wallet that already carries an account type label
 * also jumps to withdrawal.
 */
package com.jalberia.blackmarket.view.activity.withDrawAccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.alipay.sdk.app.AuthTask
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.BandingModel
import com.jalberia.blackmarket.entity.BandingZhiModel
import com.jalberia.blackmarket.entity.WithDrawModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.withdraw.WithDrawActivity
import retrofit2.Retrofit

class WithDrawAccountPresenter(activity: Activity, retrofit: Retrofit): WithDrawAccountPresenterInterface, BasePresenter<WithDrawAccountView>(retrofit, activity){

    /**
     * Created once from the injected Retrofit; each request method below does nothing while it is
     * null.
     */
    private var api: WithDrawAccountApi? = retrofit.create(WithDrawAccountApi::class.java)
    /**
     * Exposes the base presenter's activity so the subscriber classes in this file can start and
     * finish the screen.
     */
    val accountActivity: Activity?
        get() = activity

    /**
     * Returns early when the app token is null or empty: isEmpty() != false is true for null (null
     * != false) and for an empty string.
     */
    fun loadWallet() {
        if (BlackMarketApplication.instance.token?.isEmpty() != false) { return }
        api?.let { service ->
            val subscription = service.getWallet().compose(RxResultHelper.ResponseResult())
            addSubscription(subscription, WithDrawModelSubscriber(hostActivity, this))
        }
    }

    fun loadAlipayInfo() {
        api?.let { service ->
            val subscription = service.getZhi().compose(RxResultHelper.ResponseResult())
            addSubscription(subscription, BandingZhiSubscriber(hostActivity, this))
        }
    }

    /**
     * authV2 blocks while the Alipay flow runs, so it is called on a new thread, and its result
     * map is handed back through authHandler as message 2.
     */
    fun startAlipayAuth(data: BandingZhiModel) {
        val runnable = Runnable {
            // 构造AuthTask 对象
            val authTask = AuthTask(hostActivity)
            val result = authTask.authV2(data.infoStr, true)

            val msg = Message().apply {
                // authHandler treats only what = 2 as an auth result; any other value just shows
                // the failure toast.
                what = 2
                obj = result
            }
            authHandler.sendMessage(msg)
        }

        // 在子线程中发起授权
        val authThread = Thread(runnable)
        authThread.start()
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the presenter; as a property initializer it exists before any auth thread can send to it.
     */
    private val authHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                2 -> {
                    @Suppress("UNCHECKED_CAST")
                    val authResult = (msg.obj as Map<String, String>)
                    // getValue throws if a key is absent, so the map must hold both result and
                    // resultStatus.
                    val resultInfo = authResult.getValue("result")
                    val status = authResult.getValue("resultStatus")
                    var alertString = status?.let {
                        if (TextUtils.equals(status, "9000")) {
                            // resultStatus 为9000表示授权成功
                            for ((key, _) in authResult.entries) {
                                Log.e("pay", key)
                            }
                            val bindingModel = BandingModel()
                            // Takes the text between a key and the next field. "auth_code" has 9
                            // characters, so +10 also skips the character after it;
                            // "…auth_code=abc&scope=…" yields "abc". The open id works the same
                            // way: "alipay_open_id" has 14 characters, +15 skips it, and the value
                            // ends at "&user_id".
                            bindingModel.accessToken = resultInfo.substring(
                                resultInfo.indexOf("auth_code", 0, false) + 10,
                                resultInfo.indexOf("&scope", 0, false))
                            bindingModel.openId = resultInfo.substring(
                                resultInfo.indexOf("alipay_open_id", 0, false) + 15,
                                resultInfo.indexOf("&user_id", 0, false))
                            bindingModel.accountType = 2
                            // The binding is submitted before the toast, so "success" is shown
                            // while the request is still in flight.
                            submitBinding(bindingModel)
                            "授权成功"
                        } else if (TextUtils.equals(status, "6001")) {
                            "您取消了授权"
                        } else {
                            // 其它已经当作授权失败的处理
                            "授权失败"
                        }
                    } ?: "授权失败"

                    ToastUtils.show(activity, alertString)
                }
                else -> ToastUtils.show(activity, "授权失败")
            }
        }
    }

    /**
     * When the binding completes, BandingSubscriber leaves this screen for withdrawal.
     */
    fun submitBinding(model: BandingModel) {
        api?.let { service ->
            val subscription = service.banding(model).compose(RxResultHelper.ResponseResult())
            addSubscription(subscription, BandingSubscriber(hostActivity, this, model))
        }
    }
}

/**
 * Opens the withdrawal screen and closes this one once the binding request completes; next values
 * and errors are ignored here.
 */
class BandingSubscriber(context: Context?, private val presenter: WithDrawAccountPresenter, model: BandingModel): RxSubscriber<Any>(context){
    override fun _onNext(model: Any?) {}

    override fun _onError(error: String?) {}

    override fun _onCompleted() {
        val intent = Intent(presenter.accountActivity, WithDrawActivity::class.java)
        presenter.accountActivity?.startActivity(intent)
        presenter.accountActivity?.finish()
    }
}

/**
 * A wallet with a bound account moves on to withdrawal and closes this screen.
 */
class WithDrawModelSubscriber(context: Context?, private val presenter: WithDrawAccountPresenter): RxSubscriber<Any>(context){
    /**
     * The cast expects the wallet endpoint's WithDrawModel; a null or empty accountTypeLabel
     * leaves the user on this screen to bind an account.
     */
    override fun _onNext(model: Any?) {
        (model as WithDrawModel).takeIf { !it.accountTypeLabel.isNullOrEmpty() }?.let {
            // 跳转到提现界面
            val intent = Intent(presenter.accountActivity, WithDrawActivity::class.java)
            presenter.accountActivity?.startActivity(intent)
            presenter.accountActivity?.finish()
        }
    }

    override fun _onError(error: String?) {}

    override fun _onCompleted() {}
}

/**
 * Passes the fetched Alipay auth info straight to startAlipayAuth; a failed fetch only reaches the
 * empty _onError.
 */
class BandingZhiSubscriber(context: Context?, private val presenter: WithDrawAccountPresenter): RxSubscriber<Any>(context){
    override fun _onNext(model: Any?) {
        val bandingModel = model as BandingZhiModel
        presenter.startAlipayAuth(bandingModel)
    }

    override fun _onError(error: String?) {}

    override fun _onCompleted() {}
}
