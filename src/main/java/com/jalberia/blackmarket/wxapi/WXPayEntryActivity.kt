/*
 * Activity that receives WeChat payment results. onCreate, or onNewIntent for a reused instance,
 * passes the intent to IWXAPI.handleIntent, which calls onResp. onResp shows a result toast. On
 * success it records an analytics event and opens a follow-up screen chosen by dealType. That
 * value, along with orderId, productId and advanceOrderType, is read from the
 * BlackMarketApplication singleton, so it must be set there before the payment result arrives. On
 * failure, only deal types 3 and 4 reopen the order page. The activity finishes after every
 * result.
 */
package com.jalberia.blackmarket.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

/**
 * 微信支付返回处理
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Set in onCreate; onNewIntent relies on it through !!.
     */
    private var api: IWXAPI? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_result)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    override fun onReq(req: BaseReq) {}
    override fun onResp(resp: BaseResp) {
        // Only ERR_OK counts as success; cancellation and every other code show the failure
        // toast.
        ToastUtils.show(this, if (resp.errCode == BaseResp.ErrCode.ERR_OK) "支付成功" else "支付失败")
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The run block only scopes the event map; the "pay_order" event is tagged with the
            // channel.
            run {
                //支付成功友盟统计
                val map: MutableMap<String, String> = HashMap()
                map["channel"] = "微信"
                MobclickAgent.onEvent(this, "pay_order", map)
            }
            val model = BlackMarketApplication.requireInstance()
            // dealType holds the screen that started payment and picks the destination. orderId is
            // passed along as the order id.
            when (model.dealType) {
                // For deal type 5, orderId is sent under ServiceControllerActivity's productId
                // key.
                5 -> {
                    val intent = Intent(this, ServiceControllerActivity::class.java)
                    intent.putExtra(ServiceControllerActivity.productId, BlackMarketApplication.requireInstance().orderId)
                    startActivity(intent)
                    AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, ServiceControllerActivity::class.java)
                }
                // Deal type 6 opens EnteringActivity with no extras and makes no AppManager call.
                6 -> {
                    //认证信息录入.
                    val intent = Intent(this, EnteringActivity::class.java)
                    startActivity(intent)
                }
                else -> {
                    // Every other deal type, including 1, 2, 3, 4 and 15, goes to BuyWaitActivity
                    // with orderId.
                    val intent = Intent(this, BuyWaitActivity::class.java)
                    intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, BlackMarketApplication.requireInstance().orderId)
                    // dealType is read again here: 1 and 15 both show the listings of productId
                    // with advanceOrderType, and 2 shows the want-to-buy bid.
                    when (BlackMarketApplication.requireInstance().dealType) {
                        1 -> {
                            //代表特惠
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_PRE_SALE)
                            intent.putExtra(BuyWaitActivity.EXTRA_PRODUCT_ID, BlackMarketApplication.requireInstance().productId)
                            intent.putExtra(BuyWaitActivity.EXTRA_ADVANCE_ORDER_TYPE, BlackMarketApplication.requireInstance().advanceOrderType)
                        }
                        2 -> {
                            //常规
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ADVANCE)
                        }
                        15 -> {
                            //特惠商品
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_PRE_SALE)
                            intent.putExtra(BuyWaitActivity.EXTRA_PRODUCT_ID, BlackMarketApplication.requireInstance().productId)
                            intent.putExtra(BuyWaitActivity.EXTRA_ADVANCE_ORDER_TYPE, BlackMarketApplication.requireInstance().advanceOrderType)
                        }
                        else -> {
                            // Any remaining type, for example 3, 4 or 7, gets TYPE_ORDER with only
                            // the order id.
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                        }
                    }
                    startActivity(intent)
                    AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
                }
            }
        } else {
            // After a failed payment, only deal types 3 and 4 redirect to the default-mode order page;
            // every other type just closes.
            if (BlackMarketApplication.requireInstance().dealType == 3 || BlackMarketApplication.requireInstance().dealType == 4) {
                // Same destination and extras as the TYPE_ORDER success path, so a failed payment
                // of type 3 or 4 lands on the order page again.
                val i = Intent(this, BuyWaitActivity::class.java)
                i.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                i.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, BlackMarketApplication.requireInstance().orderId)
                startActivity(i)
                AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
            }
        }
        // Runs after any redirect, whether the payment succeeded or failed.
        finish()
    }
}
