/*
 * Activity that receives WeChat SDK callbacks for login and sharing. initData creates the IWXAPI
 * and hands the launching intent to handleIntent with this activity as the handler. onNewIntent
 * does the same for later intents. onResp branches first on errCode and then on the command type.
 * A successful login passes the code and state to the presenter's fetchAccessToken, and a
 * successful share shows a toast and closes. Cancel, denial and unsupported results close the
 * activity. onReq only logs.
 */
package com.jalberia.blackmarket.wxapi

import android.content.Intent
import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util.LogUtils
import com.jalberia.blackmarket.util2.ToastUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : BaseMvpActivity<WxEntryView, WxLoginPresenter>(), WxEntryView, IWXAPIEventHandler {
    /**
     * Assigned in initData; onNewIntent uses it and so depends on initData having run first.
     */
    lateinit var api: IWXAPI

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().appModule(appComponent).netModule(activityModule).build().inject(this)
    }

    override fun onReq(req: BaseReq?) {
        LogUtils.debug("onReq", req?.type.toString())
    }

    override fun onResp(resp: BaseResp?) {
        // A null resp, or any errCode not listed here, matches no branch, and the activity is not
        // finished by this method.
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                when (resp.type) {
                    // Unlike the other branches, this one does not call finish.
                    ConstantsAPI.COMMAND_SENDAUTH -> {
                        // Only the login branch casts; COMMAND_SENDAUTH replies are assumed to be
                        // SendAuth.Resp. The code and state go to the presenter for exchange.
                        val code: String = (resp as SendAuth.Resp).code
                        val state = resp.state
                        presenter.fetchAccessToken(code, state)
                    }
                    ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {
                        ToastUtils.show(getActivity(), "分享成功")
                        finish()
                    }
                }
            }
            // A cancel of any other command type shows no toast but still finishes.
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                if (ConstantsAPI.COMMAND_SENDAUTH == resp.type) {
                    ToastUtils.show(getActivity(), "登录失败")
                } else if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.type) {
                    ToastUtils.show(getActivity(), "分享失败")
                }
                finish()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                finish()
            }
            BaseResp.ErrCode.ERR_UNSUPPORT -> {
                finish()
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        // The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api.handleIntent(intent, this)
    }

    // A reused instance gets the SDK's next reply here instead of in initData.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the new reply.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_entry
    }
}
