/*
 * Shows a dialog with a product's title and image and two buttons that share a web page link
 * through the WeChat SDK, one to a chat session and one to the timeline. newInstance packs the
 * title, message, URL and image into the arguments. onViewCreated reads them once and captures
 * them in the click handlers. Each share dismisses the dialog afterwards, and so does the close
 * image.
 */
package com.jalberia.blackmarket.models

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.WeChatShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import java.util.concurrent.TimeUnit

class ShareDialog : BaseMvpDialogFragment<ShareView, SharePresenterImpl>(), ShareView {

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder()
                .setNetworkModule(appComponent)
                .setActivityModule(fragmentDialogModule)
                .build()
                .inject(this);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close image dismisses the dialog without sharing.
        view.findViewById<ImageView>(R.id.imageView71).setOnClickListener {
            dismiss() }

        val tvName = view.findViewById<TextView>(R.id.tv_title)
        // The title falls back to an empty string, while the image argument on the next line is
        // required and throws if missing.
        tvName.text = arguments!!.getString(productNameKey,"")
        ImageLoader.loadImageFromContext(mContext, arguments!!.getString(imageKey)!!, view.findViewById(R.id.imageView72))

        // These values are captured by the share handlers; url, productName and message are
        // unwrapped with !! on click, so each must be present, while image may be null.
        val productName: String? = arguments?.getString(ShareDialog.productNameKey)
        val url: String? = arguments?.getString(ShareDialog.urlKey)
        val message: String? = arguments?.getString(ShareDialog.messageKey)
        val image: String? = arguments?.getString(ShareDialog.imageKey)

        view.findViewById<ImageView>(R.id.iv_weixin)
                .apply {
                    // throttleFirst passes the first tap and drops further taps for 3 seconds, so
                    // a double tap starts only one share.
                    RxView.clicks(this)
                            .throttleFirst(3, TimeUnit.SECONDS)
                            .subscribe { WeChatShare.shareWebPage(activity!!, SendMessageToWX.Req.WXSceneSession, url!!, "shareFriend", productName!!, message!!, image); dismiss() }
                }
        view.findViewById<ImageView>(R.id.iv_friend)
                .apply {
                    // This follows the same flow as above but targets the timeline scene with a
                    // different tag string.
                    RxView.clicks(this)
                            .throttleFirst(3, TimeUnit.SECONDS)
                            .subscribe { WeChatShare.shareWebPage(activity!!, SendMessageToWX.Req.WXSceneTimeline, url!!, "sharePengyouquan", productName!!, message!!, image); dismiss() }
                }
    }


    override fun getAnimationStyle(): Int {
        return R.style.DialogRightAnim
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_share
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * These keys are written by newInstance and read in onViewCreated.
         */
        val productNameKey = "productName"
        val messageKey = "productMessage"
        val imageKey = "ProductImage"
        val urlKey = "Url"

        fun newInstance(title: String, message: String, url: String, image: String): ShareDialog {
            val dialog = ShareDialog()
            val bundle = Bundle()
            bundle.putString(productNameKey, title)
            bundle.putString(messageKey, message)
            bundle.putString(urlKey, url)
            bundle.putString(imageKey, image)
            dialog.arguments = bundle
            return dialog
        }
    }
}
