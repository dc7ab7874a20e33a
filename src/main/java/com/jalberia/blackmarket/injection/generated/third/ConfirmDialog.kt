/*
 * Shows a centred, content-sized dialog built from the dialog_confirm layout. It takes no
 * arguments and has no view logic beyond setting up the window, its enter and exit animation
 * style, and injection through AppComponentImpl. The confirm view and presenter add no members, so
 * anything this dialog does comes from its layout and the base dialog class.
 */
package com.jalberia.blackmarket.injection.generated.third

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule

class ConfirmDialog : BaseMvpStyledDialogFragment<ConfirmView, ConfirmPresenter>(), ConfirmView {

    override fun getLayoutId() = R.layout.dialog_confirm

    /**
     * Centres the window with no decor padding and sizes it to its content.
     */
    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        window.setGravity(Gravity.CENTER)
        window.decorView.setPadding(0,0,0,0)
        val attributes = window.attributes
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        window.attributes = attributes

    }

    override fun getAnimationStyle() = R.style.DialogFragmentAnimation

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
    companion object {

        /**
         * The bundle stays empty, and nothing reads arguments here.
         */
        fun newInstance(): ConfirmDialog {
            val confirmDialog = ConfirmDialog()
            val bundle = Bundle()
            confirmDialog.arguments = bundle
            return confirmDialog
        }
    }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
