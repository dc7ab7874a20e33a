/*
 * Shows a dialog pinned to the bottom of the screen that lists service providers and marks the one
 * whose id was passed in. newInstance packs the provider list and the selected id into the
 * arguments. onDialogCreated sizes the window, reads both back and hands them to the injected
 * ServiceProviderPresenter. On a tap, the presenter calls onServiceProviderSelected, which
 * forwards the model to lisenter and dismisses the dialog.
 */
package com.jalberia.blackmarket.dialog.serviceprovider

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.ServiceProviderModel
import java.util.ArrayList

class ServiceProviderDialogFragment : BaseMvpStyledDialogFragment<ServiceProviderView, ServiceProviderPresenter>(), ServiceProviderView {
    /**
     * Despite the parameter name, this receives the tapped provider model. The listener is called
     * before dismiss, and an unassigned lisenter throws first.
     */
    override fun onServiceProviderSelected(day: ServiceProviderModel) {
        lisenter.onServiceProviderSelected(day)
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_service_provider
    }

    companion object {
        private val ARG_LIST = "list"
        val listKey: String
            get() = ARG_LIST
        private val ARG_ID="id"
        val idKey:String
            get() = ARG_ID
        /**
         * The list travels in the Bundle as a Serializable. The id is later compared against each
         * serviceProviderId to choose the checked row.
         */
        fun newInstance(list:ArrayList<ServiceProviderModel>,id:Int): ServiceProviderDialogFragment {
            val fragment = ServiceProviderDialogFragment()
            val args = Bundle()
            args.putSerializable(listKey, list)
            args.putInt(idKey,id)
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

    /**
     * Uses the same bottom, full-width, wrap-height window as the day dialog, but unlike it no
     * view in this layout is wired to dismiss.
     */
    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog.setCanceledOnTouchOutside(true)
        val list = mRootView.findViewById<RecyclerView>(R.id.rv_list)
        // Casts back to the ArrayList stored by newInstance; null arguments, as with a fragment
        // not built through newInstance, throw here.
        val extraServiceList = arguments!!.getSerializable(listKey) as ArrayList<ServiceProviderModel>
        // A missing id defaults to 0, which checks no row unless some provider has id 0.
        presenter.showServiceProviders(list,extraServiceList,arguments!!.getInt(idKey,0))
    }

    override fun getAnimationStyle(): Int {
        return R.style.default_dialog_style
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnServiceProviderSelectedListener{
        fun onServiceProviderSelected(serviceProvider:ServiceProviderModel)
    }

    /**
     * The caller must assign this before a provider is tapped.
     */
    lateinit var lisenter:OnServiceProviderSelectedListener
}
