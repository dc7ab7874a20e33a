package com.jalberia.blackmarket.view.activity.buyWait

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.callback.OnResultListener
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.AdvanceModel
import com.jalberia.blackmarket.entity.EnteringSellModel
import com.jalberia.blackmarket.entity.OrderDetailModel
import com.jalberia.blackmarket.injection.service.ShipmentDialog
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import kotlinx.android.synthetic.main.activity_buy_wait.*

/**
 * Detail of one order, one want-to-buy bid (advance) or one product's listings, picked by the
 * EXTRA_TYPE extra. An order and a bid are found by EXTRA_ORDER_ID (the bid's id for
 * TYPE_ADVANCE); listings by EXTRA_PRODUCT_ID and EXTRA_ADVANCE_ORDER_TYPE.
 */
class BuyWaitActivity : BaseMvpActivity<BuyWaitView, BuyWaitPresenter2>(), BuyWaitView {

    companion object {
        val EXTRA_TYPE = "type"
        val EXTRA_ORDER_ID = "orderId"
        val EXTRA_PRODUCT_ID = "productId"
        val EXTRA_ADVANCE_ORDER_TYPE = "advanceOrderType"
        // true when the seller opens an order, from My sales
        val EXTRA_SELLER = "seller"

        // an order (the default when no type is given)
        val TYPE_ORDER = 0
        // a want-to-buy bid
        val TYPE_ADVANCE = 1
        // a product's listings, opened from the seller's list: prices can be adjusted
        val TYPE_SELL_WAIT = 2
        // a product's listings right after listing them
        val TYPE_PRE_SALE = 3
    }

    private var type = TYPE_ORDER
    private var orderId = 0
    private var productId = 0
    private var advanceOrderType = 0

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().networkComponent(appComponent).activityModule(activityModule).build().inject(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_buy_wait

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_ORDER)
        orderId = intent.getIntExtra(EXTRA_ORDER_ID, 0)
        productId = intent.getIntExtra(EXTRA_PRODUCT_ID, 0)
        advanceOrderType = intent.getIntExtra(EXTRA_ADVANCE_ORDER_TYPE, 0)
        tv_title_main.text = if (type == TYPE_ADVANCE) "求购详情" else if (type == TYPE_ORDER) "订单详情" else "出售详情"
        addDefaultLayout(cl_content)
        refresh()
    }

    override fun refresh() {
        when (type) {
            TYPE_ADVANCE -> presenter.loadAdvance(orderId, BlackMarketApplication.requireInstance().user?.id ?: 0)
            TYPE_SELL_WAIT, TYPE_PRE_SALE -> presenter.loadWaitSell(productId, advanceOrderType)
            else -> presenter.loadOrder(orderId)
        }
    }

    override fun showOrderDetail(orderDetail: OrderDetailModel) {
        removeSecondaryLayout(cl_content)
        showProduct(orderDetail.mainPicture, orderDetail.productName, orderDetail.specificationValue + "码", orderDetail.productPrice)
        tv_status.text = orderDetail.orderStatusLabel
        tv_status_desc.text = orderDetail.orderStatusDesc
        tv_order_num.text = "订单号：" + orderDetail.orderNum
        orderDetail.identification?.let { presenter.setupImageList(rv_images, it.goodsPhotoUrl) }
        // An order can be cancelled while unpaid (1) or waiting for the seller (2); the buyer confirms
        // receipt once the platform has sent it out (7).
        tv_cancel.visibility = if (orderDetail.status == 1 || orderDetail.status == 2) View.VISIBLE else View.GONE
        tv_cancel.text = "取消订单"
        tv_cancel.setOnClickListener { presenter.cancelOrder(orderDetail.orderId) }
        tv_confirm.visibility = if (orderDetail.status == 7) View.VISIBLE else View.GONE
        tv_confirm.setOnClickListener { presenter.confirmExpress(orderDetail.orderId) }
        // The seller ships an order awaiting shipment (2) to the platform entry that the detail lists.
        tv_ship.visibility = if (intent.getBooleanExtra(EXTRA_SELLER, false) && orderDetail.status == 2) View.VISIBLE else View.GONE
        tv_ship.setOnClickListener {
            val dialog = ShipmentDialog.newInstance(orderDetail.orderId, true, orderDetail.platform?.firstOrNull()?.id ?: 0)
            dialog.listener = object : OnResultListener {
                override fun onResult(type: String, province: String) {
                    setResult(Activity.RESULT_OK)
                    refresh()
                }
            }
            dialog.show(supportFragmentManager, null)
        }
    }

    override fun showAdvance(advance: AdvanceModel) {
        removeSecondaryLayout(cl_content)
        showProduct(advance.mainPicture, advance.productName, advance.specificationValue + "码", advance.productPrice)
        tv_order_num.text = "求购单号：" + advance.advanceOrderNum
        // A bid can be cancelled while unpaid (5) or waiting for a seller (1).
        tv_cancel.visibility = if (advance.status == 1 || advance.status == 5) View.VISIBLE else View.GONE
        tv_cancel.text = "取消求购"
        tv_cancel.setOnClickListener { presenter.cancelAdvance(advance.advanceId) }
    }

    override fun showInventory(inventory: EnteringSellModel) {
        removeSecondaryLayout(cl_content)
        showProduct(inventory.mainPicture, inventory.productName, inventory.sizeCount.toString() + "个尺码，" + inventory.productCount + "个商品库存", inventory.minProductPrice)
        tv_status.text = inventory.statusLabel
        tv_status_desc.text = inventory.statusDescribe
        if (type == TYPE_SELL_WAIT) {
            presenter.setupWaitSellList(rv_sell, inventory.userInventoryDetailRESList, advanceOrderType)
        } else {
            presenter.setupSellList(rv_sell, inventory.userInventoryDetailRESList, advanceOrderType)
        }
    }

    private fun showProduct(picture: String, name: String, spec: String, price: Int) {
        ImageLoader.loadImageFromContext(this, picture, iv_product)
        tv_product_name.text = name
        tv_spec.text = spec
        tv_price.text = "￥" + PriceFormatter.formatPriceOrDash(price)
    }
}
