/*
 * Shows a bottom sheet for choosing a recharge amount. The injected presenter owns both the amount
 * list and the current selection, and bindList fills the RecyclerView. Tapping the confirm text
 * sends the presenter's selected amount to listener and then closes the dialog. Callers create the
 * dialog with create() and must set listener before the user can tap confirm.
 */
package com.jalberia.blackmarket.dialog.recharge

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule

/**recharge
 *充值
 *
 */
class RechargeDialog : BaseMvpStyledDialogFragment<RechargeView, RechargePresenter>(), RechargeView {

    /**
     * Read only when diamond_text is tapped; if it is still unset then, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnAmountSelectedListener

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder().networkComponent(appComponent).activityModule(fragmentDialogModule).build().inject(this)
    }

    override fun getAnimationStyle(): Int {
        return R.style.BottomDialogAnimation
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_recharge
    }

    override fun onDialogCreated(dialog: Dialog) {
        // Same window setup as the bottom dialog: anchored to the bottom, no decor padding, full
        // width, and height that wraps the content.
        dialog.getWindow()!!.setGravity(Gravity.BOTTOM)
        dialog.getWindow()!!.getDecorView().setPadding(0, 0, 0, 0)
        val lp = dialog.getWindow()!!.getAttributes()
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.getWindow()!!.setAttributes(lp)

        dialog.setCanceledOnTouchOutside(true)
        getRootView().findViewById<ImageView>(R.id.icon_cancel).setOnClickListener({ dismiss() })

        getRootView().findViewById<TextView>(R.id.diamond_text).setOnClickListener({
            // A selection of 0 skips the callback, yet the dialog still closes; the presenter
            // starts at 299, so this applies only after setSelectedAmount(0).
            if (presenter.getSelectedAmount() != 0)
                listener.onAmountSelected(presenter.getSelectedAmount())
            dismiss()
        })

        // Must run after injection, because the presenter builds the adapter from its own Activity
        // and amount list.
        presenter.bindList(getRootView().findViewById<RecyclerView>(R.id.rv_list))
    }

    /**
     * 创建 [RechargeDialog] 对象
     */
    companion object {

        /**
         * 得到 [RechargeDialog] 对象
         *
         * @return 对话框对象
         */
        fun create(): RechargeDialog {
            // Attaches an empty arguments bundle; nothing in onDialogCreated reads from it.
            val dialog = RechargeDialog()
            val bundle = Bundle()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Receives the raw list value, such as 499, not a converted currency amount.
     */
    interface OnAmountSelectedListener {
        fun onAmountSelected(amount: Int)
    }

}
