/*
 * Shows a right-aligned dialog, 70% of the screen wide, that lists the collection entries for one
 * product together with its image and name. The factory stores the product id, image and name in
 * the arguments bundle, and onDialogCreated reads them back. It binds the presenter's list to the
 * RecyclerView and then asks the presenter to load. The dialog closes through the close text or a
 * touch outside, and its destruction notifies the optional listener.
 */
package com.jalberia.blackmarket.holders

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.callback.OnDismissListener
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.util.ImageLoader

class CollectDialog : BaseMvpStyledDialogFragment<CollectView, CollectPresenterImpl>(), CollectView {

    /**
     * Notified through close() in onDestroy when assigned; a dialog recreated by the system may
     * not have it set.
     */
    lateinit var listener: OnDismissListener

    override fun onDestroy() {
        super.onDestroy()
        if (::listener.isInitialized) listener.close()
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder()
                .setNetworkModule(appComponent)
                .setActivityModule(fragmentDialogModule)
                .build()
                .inject(this);
    }

    /**
     * Setup runs here, so the arguments must have been set by newInstance; arguments!! throws
     * otherwise.
     */
    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        window.setGravity(Gravity.RIGHT)
        window.decorView.setPadding(0, 0, 0, 0)
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)

        // The width is a fraction of the display width, e.g. 1080 px gives 756 px, and the height
        // fills the screen.
        window.setLayout((dm.widthPixels * 0.7).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setCanceledOnTouchOutside(true)
        // bindList must run before loadCollects, because the load callback uses the presenter's
        // lateinit adapter, which bindList creates.
        presenter.bindList(mRootView.findViewById(R.id.rv_list))
        // getInt yields 0 if the id is absent.
        presenter.loadCollects(arguments!!.getInt(productIdKey))
        ImageLoader.loadImageFromContext(activity!!, arguments!!.getString(Img), mRootView.findViewById(R.id.iv_pic))
        val tvName = mRootView.findViewById<TextView>(R.id.tv_title)
        mRootView.findViewById<TextView>(R.id.tvclose)
                .setOnClickListener { dismiss() }
        tvName.text = arguments!!.getString(nameKey)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_collect
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogRightAnim
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * These keys are shared by newInstance, which writes them, and onDialogCreated, which reads
     * them.
     */
    companion object {

        val productIdKey = "productId"
        val Img = "img"
        val nameKey = "name"

        fun newInstance(productId: Int, img: String, name: String): CollectDialog {
            val dialog = CollectDialog()
            val bundle = Bundle()
            bundle.putInt(productIdKey, productId)
            bundle.putString(Img, img)
            bundle.putString(nameKey, name)
            dialog.arguments = bundle
            return dialog
        }
    }
}
