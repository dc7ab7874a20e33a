/*
 * Shows one category of the user's saved products. initData reads the type string stored by
 * newInstance, hands the list view to the presenter, then asks it to load collections for the
 * matching numeric model id. The presenter calls back showEmpty or remove to put an empty-state
 * layout over cl_content or take it away.
 */
package com.jalberia.blackmarket.collection

import android.os.Bundle
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule
import kotlinx.android.synthetic.main.fragment_collect.*

class CollectFragment : BaseMvpFragment<CollectView, CollectPresenterImpl>(), CollectView {


    override fun initData() {
        addDefaultLayout(cl_content)
        presenter.initAdapter(rv_list)
        // Each category tab maps to the model id used by the collections API
        val type = arguments?.getString(ARG_TYPE)
        // A missing or unknown type matches no branch, so nothing is requested and the list stays
        // blank.
        if (type == TYPE_SHOES) {
            presenter.loadCollections(1)
        } else if (type == TYPE_TOP) {
            presenter.loadCollections(2)
        } else if (type == TYPE_BUTTOM) {
            presenter.loadCollections(3)
        } else if (type == TYPE_OTHER) {
            presenter.loadCollections(4)
        }

    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        ComponentBuilderFactory.builder().networkComponent(appComponent).fragmentModule(fragmentModule).build().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect
    }

    // The presenter calls this when the server reports a total of zero, and calls remove for any
    // other total.
    override fun showEmpty() {
        removeSecondaryLayout(cl_content)
        addAltLayout(cl_content)
        // textView139 is looked up only after the alternate layout has been added.
        rootView?.findViewById<TextView>(R.id.textView139)?.text = "当前无收藏"
    }

    override fun remove() {
        removeSecondaryLayout(cl_content)

    }

    // The type values only need to match the constants passed to newInstance, since initData
    // compares them by equality.
    companion object {
        val TYPE_SHOES = "shoes"
        val TYPE_TOP = "top"
        val TYPE_BUTTOM = "buttom"
        val TYPE_OTHER = "ohter"
        val ARG_TYPE = "type"

        /**
         * Creating the fragment through this method ensures ARG_TYPE is set; without it, arguments
         * is null and initData loads nothing.
         */
        fun newInstance(type: String): CollectFragment {
            val fragment = CollectFragment()
            val bundle = Bundle()
            bundle.putString(ARG_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
