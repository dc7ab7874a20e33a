/*
 * Shows a bottom-anchored size picker whose header text, current size and size list all come from
 * the fragment arguments. onDialogCreated fills the header and passes the RecyclerView, list,
 * current size and sell flag to the presenter, which builds the grid. A tap on a cell comes back
 * through onSizeSelected, which hands the SizeModel to listener and then closes the dialog.
 */
package com.jalberia.blackmarket.dialogs

import android.app.Dialog
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.callback.OnSizeSelectedListener
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.SizeModel

class SizeSelectDialog : BaseMvpStyledDialogFragment<SizeSelectView, SizeSelectPresenterImpl>(), SizeSelectView {
    /**
     * Must be assigned before the user taps a size; reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnSizeSelectedListener

    override fun onDialogCreated(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        //setting the location
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT   //set dialog as wide as screen size
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT   //set dialog height according to content
        window.attributes = lp

        val tv_size_value = rootView.findViewById<TextView>(R.id.tv_size_value)
        val tv_buy_price = rootView.findViewById<TextView>(R.id.tvPrice)
        // The arguments bundle must be present or the !! throws; the stored size is shown with the
        // 码 size-unit suffix.
        tv_size_value.text = getArguments()!!.getString(ARG_SIZE_KEY) + "码"
        rootView.findViewById<ConstraintLayout>(R.id.dialogParent)
            .setOnClickListener { dismiss() };//点击dialog消失

        // A missing flag defaults to false, so the header reads 购买 (buy) and the presenter shows
        // each size's minPrice instead of maxPrice.
        val isSell = getArguments()!!.getBoolean(ARG_SELL_KEY, false)
        tv_buy_price.text =
            "请选择您要" + (if (isSell) "出售" else "购买") + "的尺码"
        val sizeValue = getArguments()!!.getString(ARG_SIZE_KEY)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_list)
        // The list must have been stored as a Serializable ArrayList of SizeModel; any other
        // stored type makes this cast throw ClassCastException.
        val listsize = getArguments()!!.getSerializable(ARG_LIST_KEY) as ArrayList<SizeModel>
        // sizeValue is the size the presenter highlights; the cell whose specificationValue equals
        // it gets the selected background.
        presenter.showSizes(recyclerView, listsize, sizeValue, isSell)
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.newBuilder()
            .networkModule(appComponent)
            .activityModule(fragmentDialogModule)
            .build()
            .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_size
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The listener is notified before dismiss, so it receives the choice while the dialog is still
     * attached.
     */
    override fun onSizeSelected(size: SizeModel) {
        listener.onSizeSelected(size)
        dismiss()
    }

    override fun getAnimationStyle(): Int {
        return R.style.bottominoutAnimation
    }

    companion object {
        /**
         * Bundle keys shared by onDialogCreated for reading the size, the list and the sell flag.
         */
        private val ARG_SIZE_KEY = "size"
        private val ARG_LIST_KEY = "listSize"
        private val ARG_SELL_KEY = "sell"
    }
}
