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
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : BaseMvpActivity<WxEntryView, WxLoginPresenter>(), WxEntryView, IWXAPIEventHandler {
    lateinit var api: IWXAPI
    /**
     * These are compared with BaseResp.type to tell a login reply from a share reply.
     */
    private val loginType = 1
    private val shareType = 2

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().appModule(appComponent).netModule(activityModule).build().inject(this)
    }

    override fun onReq(p0: BaseReq?) {
        LogUtils.debug("onReq", p0?.type.toString())
    }

    override fun onResp(p0: BaseResp?) {
        // A null response matches no branch, so the activity stays open.
        when (p0?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                when (p0.type) {
                    loginType -> {
                        // Only the login branch casts; type 1 replies are assumed to be
                        // SendAuth.Resp. The code and state go to the presenter for exchange.
                        val code: String = (p0 as SendAuth.Resp).code
                        val state = p0.state
                        presenter.fetchAccessToken(code, state)
                    }
                    shareType -> {
                        ToastUtils.show(getActivity(), "分享成功")
                        finish()
                    }
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // Cancellation of any other type closes without a message.
                if (loginType == p0.type) {
                    ToastUtils.show(getActivity(), "登录失败")
                } else if (shareType == p0.type) {
                    ToastUtils.show(getActivity(), "分享失败")
                }
                finish()
            }
            // Denied and unsupported requests close silently. Any error code not listed leaves the
            // screen open.
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                finish()
            }
            BaseResp.ErrCode.ERR_UNSUPPORT -> {
                finish()
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        // Routes the launching intent to onReq or onResp.
        api.handleIntent(intent, this)
    }

    // A reused instance gets the SDK's next reply here instead of in initData.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_entry
    }
}
