/*
 * A size picker that shows sizes with prices in a grid and passes the tapped size to listener
 * before closing. Its arguments supply a mode string, a title, an image URL and a serializable
 * size list. Comparing the mode with the buy value picks the hint text, the heading and which
 * price the presenter shows. A tap travels from the presenter to onSizeSelected and then to
 * listener.
 */
package com.jalberia.blackmarket.injection.repository

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpDialogFragment
import com.jalberia.blackmarket.callback.OnSizeSelectedListener
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.util.ImageLoader

class SizeDialog : BaseMvpDialogFragment<SizeView, SizePresenterImpl>(), SizeView {

    companion object {
        private var typeKey = "type"
        private var titleKey = "title"
        private var picKey = "pic"
        private var sizeDataKey = "sizeData"
        private var buyValue = "buy"
    }

    /**
     * This must be assigned before any size is tapped, because onSizeSelected throws while the
     * lateinit is still unset.
     */
    lateinit var listener: OnSizeSelectedListener


    fun showPriceTip() {
        val type = arguments?.getString(typeKey)
        // A null or non-buy type gets the sell wording, because String?.equals returns false for
        // null.
        val tip =
            "每个尺码数字下面代表当前该尺码${if (type.equals(buyValue)) "最低出售" else "最高求购"}" +
                    "价格，\n " +
                    if (type.equals(buyValue)) "或者你也可以选择尺码后按期望价格求购该尺码" else
                        "按该价格出售可立即变现，或者你也可以按期望价格上架"
        val span2 = SpannableStringBuilder(tip)
        // The prefix is 15 characters long, so characters 15 to 20 are the inserted four-character
        // phrase plus the two characters after it. These offsets must move if the prefix text
        // changes. Each mode uses the same color that the presenter gives that mode's prices.
        span2.setSpan(
            if (type.equals(buyValue)) ForegroundColorSpan(Color.parseColor("#F44049"))
            else ForegroundColorSpan(Color.parseColor("#23b440"))
            , 15, 21,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val tipView = view!!.findViewById<TextView>(R.id.textView14)
        tipView.text = span2
    }

    override fun onSizeSelected(sizeModel: SizeModel) {
        listener.onSizeSelected(sizeModel)
        dismiss()
    }

    override fun injectComponent(
        appComponent: NetworkComponent,
        fragmentDialogModule: SupportFragmentModule
    ) {
        val daggerSupportComponentBuilder = AppComponentImpl.newBuilder()
        daggerSupportComponentBuilder.setNetworkModule(appComponent)
        daggerSupportComponentBuilder.setActivityModule(fragmentDialogModule)
        val daggerSupportComponent = daggerSupportComponentBuilder.build()
        daggerSupportComponent.inject(this)
    }

    override fun getLayoutId() = R.layout.dialog_size

    override fun getAnimationStyle() = R.style.BottomDialogAnimation

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_title_back).setOnClickListener { dismiss() }
        val type = arguments?.getString(typeKey)
        showPriceTip()
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        // The adapter must exist before setSizes below notifies it. Mode 1 means buy, and every
        // other type, including null, becomes 2.
        presenter.setupList(list, if (type.equals(buyValue)) 1 else 2)
        view.findViewById<TextView>(R.id.tv_money).text =
            "请选择您要${if (type.equals(buyValue)) "购买" else "出售"}的尺码"

        val title = view.findViewById<TextView>(R.id.iv_main_title)
        title.text = arguments!!.getString(titleKey)
        val url = arguments!!.getString(picKey)
        ImageLoader.loadImageFromContext(activity!!, url, view.findViewById(R.id.iv_img))
        val sizeData =
            arguments!!.getSerializable(sizeDataKey) as ArrayList<SizeModel>
        presenter.setSizes(sizeData)

    }

}
