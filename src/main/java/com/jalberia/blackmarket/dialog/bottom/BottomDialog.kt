/*
 * Shows a full-width dialog anchored to the bottom of the screen, with no behavior beyond its
 * layout and window setup. Its presenter is injected by building an AppComponentImpl from the
 * network component and the fragment module. The overrides supply the animation style and layout
 * resource to the base dialog fragment. onDialogCreated then pins the window to the bottom, clears
 * the decor padding and sizes the window to full width and content height.
 */
package com.jalberia.blackmarket.dialog.bottom

import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule

class BottomDialog : BaseMvpStyledDialogFragment<BottomView, BottomPresenter>(), BottomView {

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder().networkComponent(appComponent).activityModule(fragmentDialogModule).build().inject(this)
    }

    override fun getAnimationStyle(): Int {
        return R.style.BottomDialogAnimation
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bottom_push
    }

    override fun onDialogCreated(dialog: Dialog) {

        val window = dialog.getWindow()
        window!!.setGravity(Gravity.BOTTOM)   //此处可以设置dialog显示的位置
        // Zero padding lets the MATCH_PARENT width below reach the screen edges instead of
        // stopping at the decor's insets.
        window.getDecorView().setPadding(0, 0, 0, 0)
        val lp = dialog.getWindow()!!.getAttributes()
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Editing the attributes object has no visible effect until it is passed back through
        // setAttributes.
        dialog.getWindow()!!.setAttributes(lp)
    }

    companion object

}
