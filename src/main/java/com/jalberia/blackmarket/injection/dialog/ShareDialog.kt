/*
 * Offers two WeChat share buttons for a web page whose title, description and link come from the
 * fragment arguments. newInstance packs the three strings into a Bundle under the companion keys,
 * and onDialogCreated reads them back with the same keys, so arguments must be set the way
 * newInstance sets them. When the dialog is built, it is centered and sized to its content. Each
 * button then passes the page to WeChatShare.shareWebPage and dismisses the dialog.
 */
package com.jalberia.blackmarket.injection.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.RelativeLayout
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.util.WeChatShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

class ShareDialog : BaseMvpStyledDialogFragment<ShareView, SharePresenterImpl>(), ShareView {

    companion object Factory {
        private var nameKey = "productName"
        private var messageKey = "productMessage"
        private var urlKey = "Url"

        /**
         * Returns a new dialog whose arguments hold the three strings unchecked, so empty strings
         * reach the share call as they are.
         */
        fun newInstance(title: String, message: String, url: String): ShareDialog {
            val fragment = ShareDialog()
            val args = Bundle()
            args.putString(getNameKey(), title)
            args.putString(getMessageKey(), message)
            args.putString(getUrlKey(), url)
            fragment.arguments = args
            return fragment
        }

        fun getNameKey() = nameKey

        fun getMessageKey() = messageKey

        fun getUrlKey() = urlKey
    }

    /**
     * Builds a component from the given network component and fragment module, then injects into
     * this dialog.
     */
    override fun injectComponent(
        appComponent: NetworkComponent,
        fragmentDialogModule: SupportFragmentModule
    ) {
        val daggerSupportComponentBuilder = AppComponentImpl.newBuilder()
        daggerSupportComponentBuilder.setNetworkModule(appComponent)
        daggerSupportComponentBuilder.setActivityModule(fragmentDialogModule)
        val daggerSupportComponent = daggerSupportComponentBuilder.build()
        daggerSupportComponent.inject(this)
    }

    override fun onDialogCreated(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        val decor = window.decorView
        // Zero decor padding, together with the WRAP_CONTENT layout below, makes the dialog
        // exactly as large as its layout.
        decor.setPadding(0, 0, 0, 0)
        val dm = DisplayMetrics()
        val wm = activity!!.windowManager
        wm.defaultDisplay.getMetrics(dm)
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The values are read once, when the dialog is built. A missing value stays null until a
        // button is tapped, and the !! then throws at that point.
        val name = arguments?.getString(nameKey)
        val url = arguments?.getString(urlKey)
        val message = arguments?.getString(messageKey)
        rootView.findViewById<RelativeLayout>(R.id.rl_wechat1)
            .setOnClickListener {
                // The two buttons differ only in the scene and the tag string they pass; each closes
                // the dialog after sharing.
                WeChatShare.shareWebPage(activity!!, SendMessageToWX.Req.WXSceneSession, url!!, "shareFriend",name!!, message!!,null)
                dismiss()
            }

        rootView.findViewById<RelativeLayout>(R.id.rl_wechat2)
            .setOnClickListener {
                WeChatShare.shareWebPage(activity!!, SendMessageToWX.Req.WXSceneTimeline, url!!, "sharePengyouquan", name!!, message!!,null)
                dismiss()
            }
    }

    override fun getLayoutId() = R.layout.dialog_share_layout

    override fun getAnimationStyle() = R.style.BottomDialogAnimation

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
