/*
 * Centered dialog, 70% of the screen width, where the user types a tracking number and submits it.
 * The arguments choose which presenter call runs: orderType true calls submitExpress with the
 * product and platform ids, and false calls shipOrder with the product id only. After a successful
 * request the presenter calls onConfirm, which closes the dialog and notifies listener. On failure
 * the dialog stays open.
 */
package com.jalberia.blackmarket.injection.service

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.callback.OnResultListener
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.util2.ToastUtils

/**
 * Description: 发货dialog
 */
class ShipmentDialog : BaseMvpStyledDialogFragment<ShipmentView, ShipmentPresenterImpl>(), ShipmentView {
    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        val builder = AppComponentImpl.builder()
        builder.networkComponent(appComponent)
        builder.supportFragmentModule(fragmentDialogModule)
        builder.build().inject(this)
    }

    override fun getLayoutId() = R.layout.dialog_shipment

    override fun getAnimationStyle() = R.style.dialogWindowAnim

    companion object {
        val productIdKey = "ProductId"
        val orderTypeKey = "OrderType"
        val platIdKey = "PlatId"
        /**
         * Fills the argument bundle that onDialogCreated reads with !!, so the dialog should be
         * created here.
         */
        fun newInstance(productId: Int, orderType: Boolean, platId: Int): ShipmentDialog {
            val dialog = ShipmentDialog()
            val args = Bundle()
            args.putInt(productIdKey, productId)
            args.putInt(platIdKey, platId)
            args.putBoolean(orderTypeKey, orderType)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Submit button, kept as a field so the text watcher can toggle its clickable state and
     * background.
     */
    lateinit var text: TextView

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        window.setGravity(Gravity.CENTER)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes

        val dm = DisplayMetrics();
        activity!!.windowManager.defaultDisplay.getMetrics(dm);
        // Width is 70% of the display width, truncated; a 1080 px wide display gives 756 px.
        // Height wraps the content.
        window.setLayout((dm.widthPixels * 0.7).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.attributes = lp
        val productId = arguments!!.getInt(productIdKey)
        val platId = arguments!!.getInt(platIdKey)
        val iClose = mRootView.findViewById<ImageView>(R.id.image_close)
        val editShipment = mRootView.findViewById<EditText>(R.id.text_shipment_id)
        text = mRootView.findViewById<TextView>(R.id.textView89)
        text.isClickable = false
        // Enables the submit button and shows the active background whenever the field is
        // non-empty, and reverts both when it is cleared.
        editShipment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    text.isClickable = true
                    text.setBackgroundResource(R.drawable.style_button_round)
                } else {
                    text.isClickable = false
                    text.setBackgroundResource(R.drawable.style_button_round_unable)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        iClose.setOnClickListener { dismiss() }
        val orderType = arguments!!.getBoolean(orderTypeKey)
        text.setOnClickListener {
            // Re-checks for empty input, so a tap on empty text only shows a toast. The number
            // sent is trimmed.
            if (editShipment.text.toString().isEmpty()) {
                ToastUtils.show(hostActivity, "请输入快递单号")
                return@setOnClickListener
            }
            if (orderType) {
                presenter.submitExpress(productId, editShipment.text.toString().trim(), platId)
            } else {
                presenter.shipOrder(productId, editShipment.text.toString().trim())
            }
        }
    }

    /**
     * Called by the presenter after a successful request. listener is lateinit and must be
     * assigned before then; it receives two empty strings.
     */
    override fun onConfirm() {
        dismiss()
        listener.onResult("", "")
    }

    lateinit var listener: OnResultListener

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
