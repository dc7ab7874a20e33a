/*
 * Shows a dialog pinned to the bottom of the screen where the user picks a day value, and hands
 * that choice back to the caller. newInstance stores the currently selected value in the
 * arguments. onDialogCreated then sizes the window and asks the injected DayDialogPresenter to
 * fill the list. On a tap, the presenter calls back onDaySelected, which forwards the value to
 * lisenter and closes the dialog.
 */
package com.jalberia.blackmarket.dialog.day

import android.app.Dialog
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule

class DayDialogFragment : BaseMvpStyledDialogFragment<DayDialogView, DayDialogPresenter>(), DayDialogView {
    /**
     * The listener is told first, then the dialog closes; if lisenter was never assigned, the
     * access throws before dismiss runs.
     */
    override fun onDaySelected(day: Int) {
        lisenter.onDaySelected(day)
        dismiss()
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_dialog_day
    }

    companion object {
        private val ARG_SIZE = "size"

        val sizeKey: String
            get() = ARG_SIZE

        /**
         * The value passed here is the selected day that onDialogCreated reads back under sizeKey.
         * A fragment built with the bare constructor has null arguments, and onDialogCreated then
         * throws.
         */
        fun newInstance(size: Int): DayDialogFragment {
            val fragment = DayDialogFragment()
            val args = Bundle()
            args.putInt(sizeKey, size)
            fragment.arguments = args
            return fragment
        }
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.newBuilder()
                .setNetworkModule(appComponent)
                .setActivityModule(fragmentDialogModule)
                .build()
                .inject(this)
    }

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        // Bottom gravity, zero decor padding and MATCH_PARENT width make the dialog span the
        // bottom edge, while its height follows the content.
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog.setCanceledOnTouchOutside(true)
        // The top area of the layout closes the dialog, in addition to taps outside it.
        mRootView.findViewById<ConstraintLayout>(R.id.top).setOnClickListener { dismiss() }
        presenter.showDayList(mRootView.findViewById<RecyclerView>(R.id.rv_list), arguments!!.getInt(ARG_SIZE))
    }

    override fun getAnimationStyle(): Int {
        return R.style.default_dialog_style
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnDaySelectedListener{
        fun onDaySelected(day:Int)
    }

    lateinit var lisenter : OnDaySelectedListener
}
