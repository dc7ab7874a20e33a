/*
 * Abstract MVP dialog fragment that builds its own Dialog. onCreateDialog injects and attaches the
 * presenter, inflates the layout, wraps it in a Dialog themed pickerDialogStyle, applies status
 * bar window flags and passes the dialog to onDialogCreated. onActivityCreated then sets the
 * window animations from getAnimationStyle. onDestroyView detaches the presenter before the
 * onViewDestroyed hook.
 */
package com.jalberia.blackmarket.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StyleRes
import android.support.v4.app.DialogFragment
import android.view.View
import android.view.WindowManager
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.base.mvp.Presenter
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import javax.inject.Inject


abstract class BaseMvpStyledDialogFragment<in V : BaseView, T : Presenter<V>> : DialogFragment(), BaseView {

    protected abstract fun injectComponent(appComponent: NetworkComponent, supportFragmentModule: SupportFragmentModule)

    @Inject
    lateinit var presenter: T

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Used only for the window animations. The dialog theme is fixed to pickerDialogStyle in
     * onCreateDialog.
     */
    @StyleRes
    protected abstract fun getAnimationStyle(): Int

    protected lateinit var mRootView: View

    protected lateinit var mContext: Activity

    /**
     * rootView, getRootView and mRootView all give the same view, which is set in onCreateDialog.
     */
    protected val rootView: View get() = mRootView

    @JvmName("rootViewRef")
    protected fun getRootView() = mRootView

    protected val hostActivity: Activity get() = mContext

    protected abstract fun onDialogCreated(dialog:Dialog)

    override fun dismiss() {
        // Lets dismissal happen even after onSaveInstanceState, though that dismissal may not be
        // restored with the saved state.
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Setting showsDialog to false before super runs keeps the base class from using a dialog
        // that does not exist.
        if (dialog == null) {
            showsDialog = false
        } else {
            val window = dialog.window!!
            window.attributes.windowAnimations = getAnimationStyle()
        }
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * onCreateView is not overridden, so the fragment's own view stays null, and the content is
     * set on the dialog here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val supportFragmentModule = SupportFragmentModule(this)

        // Injection must come before attachView below. If there is no activity, the cast of null
        // throws.
        injectComponent((activity?.application as BlackMarketApplication).appComponent, supportFragmentModule)

        mContext = activity!!

        presenter.attachView(this as V)

        // Inflated with a null parent, so the layout root's LayoutParams are dropped. The !!
        // throws when there is no activity.
        mRootView = activity?.layoutInflater?.inflate(getLayoutId(),null)!!

        val dialog = Dialog(mContext,R.style.pickerDialogStyle)
        dialog.setContentView(mRootView)
        // Touches outside the dialog do not cancel it, but it stays cancelable by other means,
        // such as back.
        dialog.setCanceledOnTouchOutside(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Adds FLAG_TRANSLUCENT_STATUS, whereas BaseMvpActivity and BaseMvpDialogFragment
            // clear it. Android applies statusBarColor only while that flag is clear and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            dialog.window?.statusBarColor = Color.TRANSPARENT
        }

        // The subclass receives the dialog before it is returned to the fragment framework, which shows it.
        onDialogCreated(dialog)
        return dialog
    }

    open fun onViewDestroyed() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is detached on each view teardown, and onCreateDialog injects and attaches
        // again when the dialog is rebuilt.
        presenter.detachView()
        onViewDestroyed()
    }
}
