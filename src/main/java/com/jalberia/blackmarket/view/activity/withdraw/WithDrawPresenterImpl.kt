/*
 * Presenter that runs the three WithDrawApi calls for WithDrawActivity. Each call goes through
 * RxResultHelper.ResponseResult and is registered with addSubscription together with an
 * RxSubscriber. loadWallet either shows the account or sends the user to account setup. withdraw
 * rounds and posts the amount, then shows a toast and closes the screen on completion. loadUser
 * stores the fetched user on the BlackMarketApplication singleton and then asks the view to show
 * the balance, which the view reads back from there.
 */
package com.jalberia.blackmarket.view.activity.withdraw

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.entity.WithDrawModel
import com.jalberia.blackmarket.entity.WithDrawMoney
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.withDrawAccount.WithDrawAccountActivity
import retrofit2.Retrofit
import java.math.BigDecimal

class WithDrawPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<WithDrawView>(retrofit, activity), WithDrawPresenter {
    /**
     * Built once per presenter from the injected Retrofit instance.
     */
    private val api: WithDrawApi = retrofit.create(WithDrawApi::class.java)
    fun loadWallet() {
        addSubscription(api.getWallet()
                .compose(RxResultHelper.ResponseResult()),
                object : RxSubscriber<WithDrawModel>(activity) {
                    override fun _onNext(t: WithDrawModel) {
                        // Both a null and an empty label count as having no account. In that case
                        // WithDrawAccountActivity is started and this screen finishes; otherwise
                        // the view shows the account.
                        if (t.accountTypeLabel.isNullOrEmpty()) {
                            val intent = Intent(activity!!, WithDrawAccountActivity::class.java)
                            activity?.startActivityForResult(intent, WithDrawActivity.requestCode)
                            activity?.finish()
                        } else {
                            view?.showAccount(t)
                        }
                    }

                    override fun _onError(message: String?) {
                    }

                    override fun _onCompleted() {
                    }
                })
    }

    fun withdraw(money: BigDecimal) {
        val model = WithDrawMoney()
        // Rounds half-up to two places, so 10.005 becomes 10.01 and 7 becomes 7.00.
        model.amount = money.setScale(2, BigDecimal.ROUND_HALF_UP)
        addSubscription(api.getMoney(model)
                .compose(RxResultHelper.ResponseResult()),
                object : RxSubscriber<EmptyModel>(activity) {
                    override fun _onNext(t: EmptyModel) {

                    }

                    override fun _onError(message: String?) {
                    }

                    // Success feedback lives in _onCompleted because the EmptyModel reply carries
                    // nothing for _onNext to use.
                    override fun _onCompleted() {
                        if (activity != null) ToastUtils.show(activity, "提现申请成功!!")
                        activity?.finish()
                    }
                })
    }

    fun loadUser() {
        val token = BlackMarketApplication.requireInstance().token
        // A null or empty token skips the request entirely.
        if (!token.isNullOrEmpty()) {
            addSubscription(api.getUser()
                    .compose(RxResultHelper.ResponseResult()),
                    UserInfoSubscriber(activity, this))
        }
    }

    /**
     * Holds the presenter so that it can reach the presenter's current view once the reply
     * arrives.
     */
    class UserInfoSubscriber(context: Context?, private val user: WithDrawPresenterImpl) : RxSubscriber<UserModel>(context) {
        override fun _onCompleted() {
        }

        override fun _onNext(t: UserModel) {
            // This must come before showBalance, which dereferences the application's user with
            // !!.
            BlackMarketApplication.requireInstance().user = t
            user.view?.showBalance()
        }

        override fun _onError(message: String?) {
        }
    }
}
