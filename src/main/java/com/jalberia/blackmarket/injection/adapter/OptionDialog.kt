/*
 * Shows a full-width sheet pinned to the bottom of the screen whose option buttons report a
 * numeric code to a listener and then close. newInstance stores a flag in the arguments, and
 * onDialogCreated reads it to show or hide one option. injectComponent supplies dependencies,
 * while onDialogCreated sets up the window and wires the clicks. lisenter must be assigned before
 * any option is tapped.
 */
package com.jalberia.blackmarket.injection.adapter

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.dialog.day.DayDialogFragment

class OptionDialog : BaseMvpStyledDialogFragment<OptionView, OptionPresenterImpl>(), OptionView {
    override fun getAnimationStyle() = R.style.dialogWindowAnim

    override fun getLayoutId() = R.layout.dialog_up_option

    /**
     * Injects this dialog through an AppComponentImpl built from the given network component and
     * fragment module.
     */
    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        val builder = AppComponentImpl.builder()
        builder.networkComponent(appComponent)
        builder.supportFragmentModule(fragmentDialogModule)
        builder.build().inject(this)
    }

    override fun onDialogCreated(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)//与底部对齐
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // Tapping goods_adapter only closes the dialog. The other options report a code before
        // closing: goods_set sends 2, goods_single sends 1 and textView134 sends 3.
        mRootView.findViewById<TextView>(R.id.goods_adapter).setOnClickListener { dismiss() }
        mRootView.findViewById<TextView>(R.id.goods_set).setOnClickListener {
            lisenter.onDaySelected(2)
            dismiss()
        }
        mRootView.findViewById<TextView>(R.id.goods_single).setOnClickListener {
            lisenter.onDaySelected(1)
            dismiss()
        }

        // Needs the arguments set, as newInstance does; without them has is null and the !! below
        // throws. With newInstance(false) the third option is hidden.
        val has = arguments?.getBoolean(key, false)
        mRootView.findViewById<TextView>(R.id.textView134).visibility = if (!has!!) View.GONE else View.VISIBLE
        mRootView.findViewById<TextView>(R.id.textView134).setOnClickListener {
            lisenter.onDaySelected(3)
            dismiss()
        }
    }

    /**
     * lateinit, so the caller must assign it after creating the dialog and before any option is
     * tapped.
     */
    lateinit var lisenter: DayDialogFragment.OnDaySelectedListener

    companion object {
        val key = "Has"

        fun newInstance(has: Boolean): OptionDialog {
            val args = Bundle()
            args.putBoolean(key, has)
            val fragment = OptionDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
