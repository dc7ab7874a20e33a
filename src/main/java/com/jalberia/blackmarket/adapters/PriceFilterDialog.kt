/*
 * Lets the user edit a minimum and maximum price filter and returns the updated selection map.
 * newInstance packs the option list and the current selection map into the arguments.
 * onViewCreated reads both back and prefills the price labels and input fields from any stored
 * minPrice and maxPrice. It then attaches watchers that write new values into that same map as the
 * user types. Tapping OK hands the map to lisenter.onMapResult and dismisses, while the back arrow
 * dismisses without a callback.
 */
package com.jalberia.blackmarket.adapters

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpDialogFragment
import com.jalberia.blackmarket.callback.MapCallback
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.ProductOption
import com.jalberia.blackmarket.util.PriceFormatter

class PriceFilterDialog : BaseMvpDialogFragment<PriceFilterPresenter, PriceFilterModel>(),
        PriceFilterPresenter {

    companion object PriceFilterFactory {
        private var dataKey = "data"
        private var hasKey = "has"

        fun getDataKey(): String {
            return dataKey
        }

        fun getHasKey(): String {
            return hasKey
        }

        /**
         * hasSelect uses the string keys minPrice and maxPrice for the bounds; any other entries
         * pass through to onMapResult unchanged.
         */
        fun newInstance(data: ArrayList<ProductOption>, hasSelect: HashMap<String, String>): PriceFilterDialog {
            val dialog = PriceFilterDialog()
            val args = Bundle()
            args.putSerializable(getDataKey(), data)
            args.putSerializable(getHasKey(), hasSelect)
            dialog.arguments = args
            return dialog
        }
    }

    override fun getAnimationStyle(): Int = 2131755398

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder()
                .networkComponent(appComponent)
                .supportFragmentModule(fragmentDialogModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int = 2131492976

    /**
     * Must be assigned before OK is tapped; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lisenter: MapCallback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A Bundle built without newInstance makes arguments!! throw, and a missing entry fails
        // the non-null cast.
        val data = arguments!!.getSerializable(dataKey) as ArrayList<ProductOption>

        val ivBack = view.findViewById<ImageView>(R.id.iv_title_back)
        ivBack.setOnClickListener {
            dismiss()
        }

        val hasSelect = arguments!!.getSerializable(hasKey) as HashMap<String, String>

        val tvOk = view.findViewById<TextView>(R.id.tv_ok)
        // Sends the map with whatever the watchers have written so far, including entries that
        // were already there when the dialog opened.
        tvOk.setOnClickListener {
            lisenter.onMapResult(hasSelect)
            dismiss()
        }

        val tvSize = view.findViewById<TextView>(R.id.tv_size)
        // Clears only the two price bounds; every other key in hasSelect stays.
        tvSize.setOnClickListener {
            hasSelect.remove("minPrice")
            hasSelect.remove("maxPrice")
            view.findViewById<TextView>(R.id.tv_show_min).text = "￥"
            view.findViewById<TextView>(R.id.tv_show_max).text = "￥"
        }
        // Stored values are parsed with toInt, so a non-integer string under either key throws
        // NumberFormatException here.
        if (hasSelect.containsKey("minPrice")) {
            val tvShowMin = view.findViewById<TextView>(R.id.tv_show_min)
            tvShowMin.text = "￥" + PriceFormatter.formatPriceOrDash(hasSelect["minPrice"]?.toInt())
            val minPrice = view.findViewById<EditText>(R.id.editText)
            minPrice.setText(PriceFormatter.formatPriceOrDash(hasSelect["minPrice"]?.toInt()).toString())
        }
        if (hasSelect.containsKey("maxPrice")) {
            val tvShowMax = view.findViewById<TextView>(R.id.tv_show_max)
            tvShowMax.text = "￥" + PriceFormatter.formatPriceOrDash(hasSelect["maxPrice"]?.toInt())

            val maxPrice = view.findViewById<EditText>(R.id.editText3)
            maxPrice.setText(PriceFormatter.formatPriceOrDash(hasSelect["maxPrice"]?.toInt()).toString())
        }
        // The watchers are attached only after the prefill above, so those setText calls do not
        // run afterTextChanged and do not rewrite the stored bounds.
        val minPrice = view.findViewById<EditText>(R.id.editText)

        // Entered prices are stored in cents
        minPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                val tvShowMin = view.findViewById<TextView>(R.id.tv_show_min)
                // The label mirrors the raw input, not the stored value: typing 25 shows ￥25,
                // while the map gets the result of yuanToFen.
                tvShowMin.text = "￥" + s!!.toString()
                // An empty field keeps the previous minPrice. Typing 25 stores "2500". Input above
                // 21474836 is capped to stay in Int range, and non-digit input stores "".
                if (s.toString().isNotEmpty()) {
                    hasSelect["minPrice"] = PriceFormatter.yuanToFen(s.toString())
                }

            }
        })
        val maxPrice = view.findViewById<EditText>(R.id.editText3)

        maxPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                val tvShowMax = view.findViewById<TextView>(R.id.tv_show_max)
                tvShowMax.text = "￥" + s!!.toString()
                // Same rule as the minimum field: empty text keeps the old maxPrice, and the label
                // then shows only ￥.
                if (s.toString().isNotEmpty()) {
                    hasSelect["maxPrice"] = PriceFormatter.yuanToFen(s.toString())
                }
            }

        })

        val rvList = view.findViewById<RecyclerView>(R.id.rv_list)
        // showProducts is defined on PriceFilterModel, the base class's second type argument, and
        // sets a new adapter on rv_list each time it runs.
        presenter.showProducts(rvList, data, hasSelect)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
