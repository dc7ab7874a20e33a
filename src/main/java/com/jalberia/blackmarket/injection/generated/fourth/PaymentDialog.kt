/*
 * Shows a bottom payment sheet for one order, using the order id, amount and deal type that
 * newInstance stores in the arguments. onDialogCreated reads those arguments, shows the user's
 * balance and the amount in hundredths, and keeps the chosen payment option in a local type shared
 * by the checkbox click handlers. The pay button hands off to the presenter: type 1 asks for a
 * verification code, and any other type calls payOrder. The dialog closes through dismissPayment,
 * or through the close image, which first notifies the CloseListener.
 */
package com.jalberia.blackmarket.injection.generated.fourth

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class PaymentDialog : BaseMvpStyledDialogFragment<PaymentView, PayPresenter>(), PaymentView {
    /**
     * The caller must assign this before the close image is tapped, because reading an unassigned
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var dissmiss:CloseListener

    /**
     * This callback lets the host react when the user closes the sheet with the close image, just
     * before the dialog is dismissed.
     */
    interface CloseListener{
        fun close()
    }




  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun getLayoutId() = R.layout.dialog_payment

  override fun onDialogCreated(dialog: Dialog) {
    // Anchors the sheet to the bottom with no decor padding, at full screen width and with height
    // sized to its content.
    dialog.setCanceledOnTouchOutside(true)
    val window = dialog.window
    window.setGravity(Gravity.BOTTOM)
    window.decorView.setPadding(0,0,0,0)
    val attributes = window.attributes
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
    window.attributes = attributes
    // Bundle.getInt returns 0 for a missing key, so these values are null only when arguments
    // itself is null.
    val order_Id = arguments?.getInt(orderIdKey)
    val dealType = arguments?.getInt(dealTypeKey)
    val money = arguments?.getInt(moneyKey)
    val imgBtnClose = mRootView.findViewById<ImageView>(R.id.imgBtnClosePayment)
    imgBtnClose.setOnClickListener {
      dissmiss.close()
      dismiss()
    }
    val txtMyMoney = mRootView.findViewById<TextView>(R.id.txt_btn_mymoney)
    val pay = mRootView.findViewById<TextView>(R.id.txt_payment_money)
    // The balance is also in hundredths, so 2599 shows as "￥25.99".
    txtMyMoney.text = "￥${BlackMarketApplication.requireInstance().user!!.balance / 100f}"
    // money is in hundredths; 1250 shows as "12.5".
    pay.text = "${money!!/100f}"

    // selected payment method; 1 means paying from the wallet balance
    var type = 2

    // The wallet option is offered only when the balance covers the amount, for example a balance
    // of 1500 against 1250. In that case it is preselected as type 1. Otherwise the not-enough
    // notice appears, the wallet checkbox is hidden, and type stays 2.
    if (BlackMarketApplication.requireInstance().user!!.balance.toInt() >= money) {
      // This handler lets the user pick the wallet again after choosing another option.
      mRootView.findViewById<ImageView>(R.id.iv_wallet_select).setOnClickListener {
        mRootView.findViewById<ImageView>(R.id.small_checkBox).setImageResource(R.drawable.payment_checkbox_normal)
        mRootView.findViewById<ImageView>(R.id.iv_wallet_select).setImageResource(R.drawable.payment_checkbox_active)
        mRootView.findViewById<ImageView>(R.id.huanxin_checkbox).setImageResource(R.drawable.payment_checkbox_normal)
        type = 1
      }
      // Preselects the wallet as soon as the sheet opens.
      type = 1
      mRootView.findViewById<ImageView>(R.id.small_checkBox).setImageResource(R.drawable.payment_checkbox_normal)
      mRootView.findViewById<ImageView>(R.id.iv_wallet_select).setImageResource(R.drawable.payment_checkbox_active)
      mRootView.findViewById<ImageView>(R.id.huanxin_checkbox).setImageResource(R.drawable.payment_checkbox_normal)
    } else {
      mRootView.findViewById<TextView>(R.id.tv_enough).visibility = View.VISIBLE
      mRootView.findViewById<ImageView>(R.id.iv_wallet_select).visibility = View.GONE
    }


    // Each option's handler turns its own checkbox active and resets the other two. Here type
    // becomes 2.
    mRootView.findViewById<ImageView>(R.id.small_checkBox).setOnClickListener {
      mRootView.findViewById<ImageView>(R.id.small_checkBox).setImageResource(R.drawable.payment_checkbox_active)
      mRootView.findViewById<ImageView>(R.id.iv_wallet_select).setImageResource(R.drawable.payment_checkbox_normal)
      mRootView.findViewById<ImageView>(R.id.huanxin_checkbox).setImageResource(R.drawable.payment_checkbox_normal)
      type = 2
    }

    // The third option sets type to 3.
    mRootView.findViewById<ImageView>(R.id.huanxin_checkbox).setOnClickListener {
      mRootView.findViewById<ImageView>(R.id.small_checkBox).setImageResource(R.drawable.payment_checkbox_normal)
      mRootView.findViewById<ImageView>(R.id.iv_wallet_select).setImageResource(R.drawable.payment_checkbox_normal)
      mRootView.findViewById<ImageView>(R.id.huanxin_checkbox).setImageResource(R.drawable.payment_checkbox_active)
      type = 3
    }
    val btnPay = mRootView.findViewById<View>(R.id.btn_payment)
    // throttleFirst passes the first click and drops any more for 3 seconds, so a double tap does
    // not send two requests.
    RxView.clicks(btnPay).throttleFirst(3, TimeUnit.SECONDS).subscribe(object : Action1<Void> {
        override fun call(aVoid: Void?) {
          // Wallet payment (type 1) goes through a verification code first. Types 2 and 3 go
          // straight to payOrder, with type as the payment mode. The !! operators throw if the
          // arguments were absent.
          if(type == 1){
            presenter.sendVerifyCode(dealType!!,order_Id!!)
          }else{
            presenter.payOrder(dealType!!,order_Id!!,type)
          }
        }
      })
  }

  /**
   * Builds the component from the given network component and fragment module, then injects this
   * dialog.
   */
  override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
    AppComponentImpl.builder()
        .setNetworkModule(appComponent)
        .setActivityModule(fragmentDialogModule)
        .build()
        .inject(this)
  }

  override fun getAnimationStyle() = R.style.DialogFragmentAnimation

  /**
   * This is the PaymentView hook, and unlike the close image it does not call the CloseListener.
   */
  override fun dismissPayment() {
    dismiss()
  }
  /**
   * newInstance and onDialogCreated must use the same keys.
   */
  companion object {
    private val orderIdKey = "OrderId"
    private val moneyKey = "Money"
    private val dealTypeKey = "DealType"
    /**
     * The amount is passed in hundredths, because onDialogCreated divides it by 100.
     */
    fun newInstance(orderIdO:Int,moneyO:Int, dealTypeO:Int): PaymentDialog {
      val pDialog = PaymentDialog()
      val bundle = Bundle()
      bundle.putInt(orderIdKey,orderIdO)
      bundle.putInt(dealTypeKey,dealTypeO)
      bundle.putInt(moneyKey,moneyO)

      pDialog.arguments = bundle
      return pDialog
    }
  }
}
