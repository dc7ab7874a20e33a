/*
 * Shows a titled list of option values, each with a check mark for the current one. onViewCreated
 * reads the title, current key and values from the arguments, puts an all entry (全部) at the top,
 * and passes the list to the presenter. A tapped row comes back through onOptionSelected, which
 * sends the option key and value to listener and closes the dialog.
 */
package com.jalberia.blackmarket.optionselect

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpDialogFragment
import com.jalberia.blackmarket.callback.TwoStringCallback
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.ProductValue

class OptionSelectDialog : BaseMvpDialogFragment<OptionSelectView, OptionSelectPresenterImpl>(), OptionSelectView {
    /**
     * Must be assigned before a row is tapped, since onOptionSelected reads this lateinit
     * property.
     */
    lateinit var listener: TwoStringCallback

    override fun onOptionSelected(key: String, value: String) {
        listener.onResult(key, value)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back icon acts as a close button: it both dismisses and is swapped to the close
        // image.
        view.findViewById<ImageView>(R.id.iv_title_back).setOnClickListener { dismiss() }
        view.findViewById<ImageView>(R.id.iv_title_back).setImageResource(R.mipmap.title_close)
        view.findViewById<TextView>(R.id.tv_title_main).text = arguments!!.getString(ARG_NAME_KEY, "")
        val ok = view.findViewById<TextView>(R.id.tv_ok)
        // The confirm label is blanked, since a row tap already completes the selection.
        ok.text = ""
        val data = arguments!!.getSerializable(ARG_DATA_KEY) as ArrayList<ProductValue>

        // The all entry borrows the first item's optionKey so its tap reports the same key. For
        // example, [S, M] becomes [全部, S, M]. An empty list gets no all entry, and a list already
        // starting with 全部 is left unchanged so it is not added twice.
        val all = ProductValue()
        if (data.size > 0&&!data[0].value.equals("全部")) {
            all.optionKey = data[0].optionKey
            all.value = "全部"
            data.add(0, all)
        }
        // The currently chosen value; the presenter shows the check mark on the row whose value
        // equals it.
        val key = arguments!!.getString(ARG_KEY, "")
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_list)
        presenter.showOptions(recyclerView, data, key)
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.newBuilder()
                .networkModule(appComponent)
                .activityModule(fragmentDialogModule)
                .build()
                .inject(this)
    }

    override fun getAnimationStyle(): Int {
        return R.style.bottominoutAnimation
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_option
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val ARG_KEY = "key"
        private val ARG_NAME_KEY = "name"
        private val ARG_DATA_KEY = "data"
    }
}
