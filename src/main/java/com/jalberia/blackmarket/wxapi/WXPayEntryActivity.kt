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
    private var api: IWXAPI? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_result)
        // This uses the two-argument overload, unlike the login entry.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current when this instance is reused, before the new result is
        // handled.
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}
    override fun onResp(resp: BaseResp) {
        // Only errCode 0 counts as success; cancellation and every other code show the failure
        // toast.
        ToastUtils.show(this, if (resp.errCode == 0) "支付成功" else "支付失败")
        if (resp.errCode == 0) {
            run {
                //支付成功友盟统计
                val map: MutableMap<String, String> = HashMap()
                map["channel"] = "微信"
                // The success event is reported with the channel tag.
                MobclickAgent.onEvent(this, "pay_order", map)
            }
            val model = BlackMarketApplication.requireInstance()
            // page holds the screen that started payment and picks the destination. total is
            // passed along as the order id.
            when (model.page) {
                5 -> {
                    val intent = Intent(this, ServiceControllerActivity::class.java)
                    intent.putExtra(ServiceControllerActivity.productId, BlackMarketApplication.requireInstance().total)
                    startActivity(intent)
                    AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, ServiceControllerActivity::class.java)
                }
                6 -> {
                    //认证信息录入.
                    val intent2 = Intent(this, EnteringActivity::class.java)
                    startActivity(intent2)
                }
                else -> {
                    val intent = Intent(this, BuyWaitActivity::class.java)
                    intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, BlackMarketApplication.requireInstance().total)
                    // page is read again here: 1 and 15 both show the listings of the product id
                    // from state with the index, and 2 shows the want-to-buy bid.
                    when (BlackMarketApplication.requireInstance().page) {
                        1 -> {
                            //代表特惠
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_PRE_SALE)
                            intent.putExtra(BuyWaitActivity.EXTRA_PRODUCT_ID, BlackMarketApplication.requireInstance().state)
                            intent.putExtra(BuyWaitActivity.EXTRA_ADVANCE_ORDER_TYPE, BlackMarketApplication.requireInstance().index)
                        }
                        2 -> {
                            //常规
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ADVANCE)
                        }
                        15 -> {
                            //特惠商品
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_PRE_SALE)
                            intent.putExtra(BuyWaitActivity.EXTRA_PRODUCT_ID, BlackMarketApplication.requireInstance().state)
                            intent.putExtra(BuyWaitActivity.EXTRA_ADVANCE_ORDER_TYPE, BlackMarketApplication.requireInstance().index)
                        }
                        else -> {
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                        }
                    }
                    startActivity(intent)
                    AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
                }
            }
        } else {
            // After a failed payment, only pages 3 and 4 redirect to the default-mode order page;
            // every other page just closes.
            if (BlackMarketApplication.requireInstance().page == 3 || BlackMarketApplication.requireInstance().page == 4) {
                val i = Intent(this, BuyWaitActivity::class.java)
                i.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                i.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, BlackMarketApplication.requireInstance().total)
                startActivity(i)
                AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
            }
        }
        // This screen always closes, whether the payment succeeded or failed.
        finish()
    }
}
