/*
 * A centered dialog fragment that lets the user pick a province, city and district from a list
 * passed in its arguments, then reports the chosen address through a listener. newInstance stores
 * the list under dataKey, and onDialogCreated reads it back after sizing the window and wiring the
 * confirm and cancel buttons. onDialogCreated then hands the three NumberPickers and the list to
 * the presenter, which fills them and keeps the selection. On confirm the presenter builds the
 * result and calls onAddressSelected, which forwards it to lisenter, so lisenter must be assigned
 * before the user confirms.
 */
package com.jalberia.blackmarket.address.picker

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.callback.OnResultListener
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.ProvinceModel

class AddressPickerDialog : BaseMvpStyledDialogFragment<AddressSelectView, AddressPickerPresenter>(), AddressSelectView {
    lateinit var mProvicePicker: NumberPicker
    lateinit var mCityPicker: NumberPicker
    lateinit var mDistrictPicker: NumberPicker
    lateinit var lisenter: OnResultListener

    companion object {
        @JvmStatic
        var dataKey = "Data"

        @JvmStatic
        fun newInstance(data: ArrayList<ProvinceModel>): AddressPickerDialog {
            val addressPickerDialog = AddressPickerDialog()
            val bundle = Bundle()
            // The list goes into the fragment arguments, so onDialogCreated can read it back under
            // the same key.
            bundle.putSerializable(dataKey, data)
            addressPickerDialog.arguments = bundle
            return addressPickerDialog
        }
    }

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        window.setGravity(Gravity.CENTER)
        window.decorView.setPadding(0, 0, 0, 0)
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        // The width is 80% of the screen, for example 864 px on a 1080 px wide display, and the
        // height wraps the content.
        window.setLayout(
            (metrics.widthPixels * 0.8).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dialog.setCanceledOnTouchOutside(true)

        mRootView.findViewById<TextView>(R.id.fabTick)
            .setOnClickListener {
                // The result is sent to the view before the dialog is dismissed.
                presenter.submitSelection()
                this.dismiss()
            }
        mRootView.findViewById<TextView>(R.id.tvCancel)
            .setOnClickListener { this.dismiss() }
        // The layout ids monthpicker, hourpicker and minuteicker hold the province, city and
        // district pickers.
        mProvicePicker = mRootView.findViewById(R.id.monthpicker)
        mCityPicker = mRootView.findViewById(R.id.hourpicker)
        mDistrictPicker = mRootView.findViewById(R.id.minuteicker)
        // Expects arguments set by newInstance; without them the cast of null throws.
        val data =
            arguments?.getSerializable(dataKey) as ArrayList<ProvinceModel>
        presenter.setupPickers(data, mProvicePicker, mCityPicker, mDistrictPicker)

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_address_picker
    }

    override fun injectComponent(
        appComponent: NetworkComponent,
        fragmentDialogModule: SupportFragmentModule
    ) {
        AppComponentImpl.newBuilder().setNetworkModule(appComponent).setActivityModule(fragmentDialogModule).build()
            .inject(this)
    }

    override fun getAnimationStyle(): Int {
        return com.jalberia.blackmarket.R.style.Success_Dialog_Animation_Alpha
    }

    override fun onAddressSelected(address: String, province: String) {
        // lisenter is lateinit, so it must be assigned by the caller before confirm, or accessing
        // it throws.
        lisenter.onResult(address, province)
    }
}
