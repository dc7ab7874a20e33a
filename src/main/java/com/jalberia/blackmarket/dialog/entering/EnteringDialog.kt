/*
 * Shows a centered dialog that summarizes entry amounts from an EnteringStatusModel and a money
 * value. newInstance stores both in the arguments bundle, and onDialogCreated reads them back, so
 * the dialog must be created through newInstance. The close icon only dismisses the dialog. The
 * recharge button opens EnteringActivity and then dismisses. Each amount is written into its
 * TextView with a ￥ prefix.
 */
package com.jalberia.blackmarket.dialog.entering

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity

/**Entering
 *入场
 *
 */
class EnteringDialog : BaseMvpStyledDialogFragment<EnteringView, EnteringPresenter>(), EnteringView {

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder().networkComponent(appComponent).activityModule(fragmentDialogModule).build().inject(this)
    }

    override fun getAnimationStyle(): Int {
        return R.style.BottomDialogAnimation
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_entering
    }

    override fun onDialogCreated(dialog: Dialog) {

        val window = dialog.getWindow()
        window!!.setGravity(Gravity.CENTER)   //此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0)
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // Tapping outside the dialog dismisses it, the same as the close icon.
        dialog.setCanceledOnTouchOutside(true)

        // Both force-unwraps and the cast fail if the fragment was not built by newInstance with
        // an EnteringStatusModel under MODEL_KEY.
        val model = arguments!!.getSerializable(MODEL_KEY) as EnteringStatusModel
        val money = arguments!!.getInt(MONEY_KEY)

        getRootView().findViewById<ImageView>(R.id.icon_close).setOnClickListener({ dismiss() })
        getRootView().findViewById<TextView>(R.id.recharge).setOnClickListener({
            val intent = Intent(getActivity(), EnteringActivity::class.java)
            // If the fragment is detached, getActivity() is null and no activity starts, but the
            // dismiss below still runs.
            getActivity()?.startActivity(intent)
            dismiss()
        })
        // The three model amounts and money are in hundredths; each is shown in yuan, keeping its
        // fen.
        getRootView().findViewById<TextView>(R.id.textView14).text = "￥" + model!!.marginMoney / 100f
        getRootView().findViewById<TextView>(R.id.textView17).text = "￥" + model.totalAmount / 100f
        getRootView().findViewById<TextView>(R.id.textView177).text = "￥" + model.remainingAmount / 100
        // For example, money 2999 becomes 2999 / 100f = 29.99 and shows as "￥29.99".
        getRootView().findViewById<TextView>(R.id.textView179).text = "￥" + money / 100f
    }

    /**
     * 创建 [EnteringDialog] 对象
     */
    companion object {

        /**
         * These keys must match between the puts in newInstance and the reads in onDialogCreated.
         */
        val MODEL_KEY = "Key"
        val MONEY_KEY = "Money"

        /**
         * 得到 [EnteringDialog] 对象
         *
         * @return 对话框对象
         */
        fun newInstance(model: EnteringStatusModel, money: Int): EnteringDialog {
            // Builds the dialog with the model and money in its arguments, where onDialogCreated
            // expects them.
            val dialog = EnteringDialog()
            val bundle = Bundle()
            bundle.putSerializable(MODEL_KEY, model)
            bundle.putInt(MONEY_KEY, money)
            dialog.arguments = bundle
            return dialog
        }
    }


}
