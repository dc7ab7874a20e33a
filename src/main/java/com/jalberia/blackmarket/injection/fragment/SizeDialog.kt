/*
 * Full-width dialog pinned to the bottom of the screen that lists SizeModel entries in a grid and
 * hands the tapped one to a listener. onDialogCreated lays out the window, has the presenter build
 * the list adapter, then fills it from the serialized list in the arguments. The presenter calls
 * back onSizeSelected, which forwards the size to lisenter and closes the dialog.
 */
package com.jalberia.blackmarket.injection.fragment

import android.app.Dialog
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.WindowManager
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.callback.OnSizeSelectedListener
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.SizeModel

class SizeDialog: BaseMvpStyledDialogFragment<SizeView, SizePresenterImpl>(), SizeView{
    override fun getAnimationStyle() = R.style.dialogWindowAnim
    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        val builder = AppComponentImpl.builder()
        builder.networkComponent(appComponent)
        builder.supportFragmentModule(fragmentDialogModule)
        builder.build().inject(this)
    }

    /**
     * Called by the presenter when an item is tapped; lisenter must already be assigned.
     */
    override fun onSizeSelected(size: SizeModel) {
        lisenter.onSizeSelected(size)
        dismiss()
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
        mRootView.findViewById<ConstraintLayout>(R.id.constraintLayout_top).setOnClickListener { dismiss() }
        val listView = mRootView.findViewById<RecyclerView>(R.id.rv_list)
        // setupList must run before setSizes, because setSizes notifies the adapter that setupList
        // creates.
        presenter.setupList(listView)
        // Expects an ArrayList<SizeModel> under sizeDataKey. A missing argument bundle throws at
        // !!, and the cast does not check the element type.
        val data = arguments!!.getSerializable(sizeDataKey) as ArrayList<SizeModel>
        presenter.setSizes(data)
    }

    lateinit var lisenter: OnSizeSelectedListener


    companion object {
        private val sizeDataKey = "sizeData"

    }
    override fun getLayoutId() = R.layout.dialog_select_size

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
