/*
 * Lets the user fill in or edit an address (name, phone, region, detail, default flag) and submit
 * it through the presenter. An AddressModel passed in the intent under addressKey prefills the
 * form; otherwise a fresh model is used. A placeholder covers the form while the presenter loads
 * the province list. The region picker opens from that list and writes the chosen text and area
 * code back. Saving copies the trimmed fields into address and hands it to presenter.addAddress,
 * which closes the screen once a result arrives.
 */
package com.jalberia.blackmarket.view.activity.addAddress

import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.address.picker.AddressPickerDialog
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.callback.OnResultListener
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.util2.ToastUtils
import kotlinx.android.synthetic.main.activity_add_address.*

class AddAddressActivity : BaseMvpActivity<AddAddressView, AddAddressPresenterImpl>(), AddAddressView {

    // The model that is sent on save; when the intent carries one it replaces this instance, so
    // edits go into that passed object.
    var address = AddressModel()
    // Tracks the default checkbox; the icon is swapped alongside it, with checkbox_r as the
    // checked image.
    var isDefaultSelected = false


    companion object {
        /**
         * Intent extra key for the prefill AddressModel; callers read it, but only this class can
         * reassign it.
         */
        var addressKey = "address"
            private set
    }

    override fun showContent() {
        // Removes the placeholder that initData put over cl_content; the presenter calls this
        // after the areas load or fail.
        removeSecondaryLayout(cl_content)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_address
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().networkComponent(appComponent).activityModule(activityModule).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        iv_select.setImageResource(R.mipmap.checkbox)
        tv_ok.text = "保存"
        iv_title_back.setImageResource(R.mipmap.ic_return)
        tv_title_main.text = "添加新地址"
        initBackButton()
        // The extra is taken only when present, so launching without one keeps the empty model for
        // a new address.
        if (intent.getSerializableExtra(addressKey) != null) {
            address = intent.getSerializableExtra(addressKey) as AddressModel
        }
        // The placeholder covers cl_content until loadAreas completes or fails and showContent
        // removes it.
        addDefaultLayout(cl_content)
        presenter.loadAreas()
        if (address != null) {
            et_name.setText(address.name)
            et_phone.setText(address.phone)
            tv_address.setText(address.address)
            et_detail_address.setText(address.addressDetail)
            isDefaultSelected = address.isDefault
            if (address.isDefault) {
                iv_select.setImageResource(R.mipmap.checkbox_r)
            } else {
                iv_select.setImageResource(R.mipmap.checkbox)

            }
        }
        tv_ok.setOnClickListener {
            // Saving needs all four fields non-empty; otherwise a toast asks for complete input
            // and nothing is sent.
            if (et_name.text.length != 0 && et_phone.text.length != 0 && tv_address.text.length != 0 && et_detail_address.text.length != 0) {
                address.addressDetail = et_detail_address.text.toString().trim()
                address.address = tv_address.text.toString().trim()
                address.name = et_name.text.toString().trim()
                // Taken from isDefaultSelected rather than the loaded model, so a toggle made on
                // this screen is what gets saved.
                address.isDefault = isDefaultSelected
                address.phone = et_phone.text.toString().trim()
                // areaCode is not set in this block; it keeps the value from the passed model or
                // from the last picker result.
                presenter.addAddress(address)
            } else {
                ToastUtils.show(getActivity(), "请输入完整")
            }
        }

        iv_select.setOnClickListener {
            // Each tap flips the flag and the icon together, so the two never disagree.
            if (isDefaultSelected) {
                iv_select.setImageResource(R.mipmap.checkbox)
                isDefaultSelected = false
            } else {
                iv_select.setImageResource(R.mipmap.checkbox_r)
                isDefaultSelected = true
            }

        }
        tv_address.setOnClickListener {
            // Uses provinces as it is at tap time. That list is still empty if loading has failed,
            // and the picker cannot open on an empty list, so the areas are requested again.
            if (presenter.provinces.isEmpty()) {
                presenter.loadAreas()
                return@setOnClickListener
            }
            // The picker gets the list object as it is now; a later loadAreas assigns a new list
            // to presenter.provinces rather than updating this one.
            val dialog = AddressPickerDialog.newInstance(presenter.provinces)
            dialog.lisenter = object : OnResultListener {
                // Only the text view and areaCode change here; address.address is copied from
                // tv_address when the user saves.
                override fun onResult(type: String, province: String) {
                    tv_address.text = type
                    address.areaCode = province
                }
            }
            dialog.show(supportFragmentManager, null)
        }

    }

}
