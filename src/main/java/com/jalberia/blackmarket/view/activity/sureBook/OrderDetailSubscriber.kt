/*
 * Decides where the order confirmation flow goes once SureBookPresenter2.loadOrder has fetched the
 * order detail. It branches on the returned status. A status of 1 shows the order check, statuses
 * 2 to 8 open BuyWaitActivity, and any other status asks the view to submit again. All navigation
 * goes through the presenter's orderView and orderActivity, so view calls become no-ops if the
 * presenter no longer holds a view.
 */
package com.jalberia.blackmarket.view.activity.sureBook

import android.content.Context
import android.content.Intent
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.entity.OrderDetailModel
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity

class OrderDetailSubscriber(context: Context?, val presenter: SureBookPresenter2) : RxSubscriber<OrderDetailModel>(context) {
    override fun _onCompleted() {
    }

    override fun _onError(msg: String?) {
    }

    /**
     * Only this handler acts; the completion and error handlers here are empty. For example,
     * status 5 opens the waiting screen with t.orderId, while status 0 or 9 calls submitOrder.
     */
    override fun _onNext(t: OrderDetailModel) {
        if (t.status == 1) {
            presenter.orderView?.showOrderCheck(true)
        } else {
            // statuses 2..8 continue on the waiting screen, anything else goes back to submitting
            if (2 <= t.status && 8 >= t.status) {
                val intent = Intent(presenter.orderActivity, BuyWaitActivity::class.java)
                intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, t.orderId)
                // dealType comes from the last pay call. 2 selects the bid view, while 1 and every
                // other value select the order view.
                if (BlackMarketApplication.requireInstance().dealType == 2) {
                    intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ADVANCE)
                } else if (BlackMarketApplication.requireInstance().dealType == 1) {
                    intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                } else {
                    intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                }
                presenter.orderActivity?.startActivity(intent)
                // This runs after startActivity, so the new waiting screen is already requested
                // when AppManager trims the activity stack between ProductDetailActivity and
                // BuyWaitActivity.
                AppManager.getInstance().finishActivitiesAbove(ProductDetailActivity::class.java, BuyWaitActivity::class.java)
            } else {
                presenter.orderView?.submitOrder()
            }
        }
    }

}
