/*
 * Bottom-sheet dialog that lets the user pick a size for one product and then start one of three
 * sale flows. newInstance packs the product data into arguments, and onDialogCreated sizes the
 * window, reads those arguments, wires the three tab buttons and asks the presenter to fill the
 * size grid. Grid cells call back into onSizeSelected, which updates the price and size labels,
 * records selectedSkuId and rebinds the buy bar to open RealizeActivity or
 * PreSaleCompleteActivity. saleType and selectedSkuId are the shared state: every redraw passes
 * both to the presenter, and a tab switch clears the selection.
 */
package com.jalberia.blackmarket.injection.generated.sixth

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.productPreSaleComplete.PreSaleCompleteActivity
import com.jalberia.blackmarket.view.activity.productRealize.RealizeActivity

import java.util.ArrayList

class SizeDialogFragment : BaseMvpStyledDialogFragment<SizeView, SizePresenterImpl>(), SizeView {
    /**
     * Called from a grid cell tap. It redraws the grid with the new selectedSkuId so the highlight
     * moves to this size. It then builds the WantModel for the current saleType and replaces
     * clBuy's click listener, so the buy bar always acts on the latest size picked.
     */
    override fun onSizeSelected(sizeModel: SizeModel) {
        tvMoney.text = PriceFormatter.formatPriceOrDash(sizeModel.maxPrice)
        tvSize.text = "已选  ${sizeModel.specificationValue}码"
        clBuy.visibility = View.VISIBLE
        selectedSkuId = sizeModel.id
        presenter.showSizes(rvList, data, saleType, selectedSkuId)
        val wantModel = WantModel()
        wantModel.skuId = sizeModel.id
        // saleType 1 (the tv_old tab) sends the size's own maxPrice with orderType "2". A maxPrice
        // of 0 shades the button with colorTheme4, and the listener below ignores taps, so no
        // RealizeActivity opens for that size.
        if (saleType == 1) {
            wantModel.orderType = "2"
            wantModel.advanceOrderType = null
            wantModel.productPrice = sizeModel.maxPrice
            if (sizeModel.maxPrice == 0) {
                mRootView.findViewById<TextView>(R.id.textView201).setBackgroundColor(resources.getColor(R.color.colorTheme4))
            } else {
                mRootView.findViewById<TextView>(R.id.textView201).setBackgroundColor(resources.getColor(R.color.colorTheme))
            }
            clBuy.setOnClickListener {
                if (sizeModel.maxPrice != 0) {
                    val intent = Intent(activity, RealizeActivity::class.java)
                    intent.putExtra(RealizeActivity.dataKey, wantModel)
                    intent.putExtra(RealizeActivity.imgKey, imgUrl)
                    intent.putExtra(RealizeActivity.nameKey, name)
                    intent.putExtra(RealizeActivity.sizeKey, sizeModel.specificationValue)
                    activity?.startActivity(intent)
                    dismiss()
                }
            }

        } else {
            // saleType 2 and 3 carry the tab number in advanceOrderType with a price of 0. Both
            // open PreSaleCompleteActivity, which also receives the full SizeModel and productId.
            wantModel.orderType = ""
            wantModel.advanceOrderType = saleType
            wantModel.productPrice = 0
            mRootView.findViewById<TextView>(R.id.textView201).setBackgroundColor(resources.getColor(R.color.colorTheme))
            clBuy.setOnClickListener {
                // Only tab 3 checks acceptPreSell. Without it the tap shows a toast and the dialog
                // stays open.
                if (saleType == 3 && !acceptPreSell) {
                    ToastUtils.show(activity, "您暂无预售权限!")
                } else {
                    val intent = Intent(activity, PreSaleCompleteActivity::class.java)
                    intent.putExtra(PreSaleCompleteActivity.dataKey, wantModel)
                    intent.putExtra(PreSaleCompleteActivity.sizeKey, sizeModel)
                    intent.putExtra(PreSaleCompleteActivity.imgKey, imgUrl)
                    intent.putExtra(PreSaleCompleteActivity.nameKey, name)
                    intent.putExtra(PreSaleCompleteActivity.pidKey, productId)
                    activity?.startActivity(intent)
                    dismiss()
                }
            }

        }


    }

    /**
     * These lateinit views and data are assigned near the end of onDialogCreated. onSizeSelected
     * and the tab listeners read them only after a user tap, by which point they are set.
     */
    lateinit var rvList: RecyclerView
    lateinit var tvMoney: TextView
    lateinit var tvSize: TextView
    lateinit var clBuy: ConstraintLayout
    lateinit var data: ArrayList<SizeModel>
    var imgUrl: String = ""
    var name: String = ""
    /**
     * Current tab: 1 for tv_old, 2 for textView199, 3 for textView200. It starts at 1, so the
     * first grid shows prices.
     */
    var saleType = 1

    /**
     * Id of the highlighted size, or null when none is picked. The presenter compares it with each
     * SizeModel.id.
     */
    var selectedSkuId: Int? = null

    companion object {

        /**
         * Stores every value in the arguments Bundle so onDialogCreated can read them back. data
         * goes in as a Serializable ArrayList and is cast back to ArrayList<SizeModel> when read.
         * price only sets the initial header text.
         */
        fun newInstance(data: ArrayList<SizeModel>, imgUrl: String, price: Int, name: String, acceptSell: Boolean, acceptPreSell: Boolean, productPreSell: Boolean, productId: Int): SizeDialogFragment {
            val fragment = SizeDialogFragment()
            val bundle = Bundle()
            bundle.putString(imgUrlKey, imgUrl)
            bundle.putString(nameKey, name)
            bundle.putInt(priceKey, price)
            bundle.putInt(productIdKey, productId)
            bundle.putSerializable(dataKey, data)
            bundle.putBoolean(acceptSellKey, acceptSell)
            bundle.putBoolean(productPreSellKey, productPreSell)
            bundle.putBoolean(acceptPreSellKey, acceptPreSell)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Bundle keys shared by newInstance and onDialogCreated; the writer and the reader must
         * use the same key.
         */
        var imgUrlKey = "ImgUrl"
        var nameKey = "name"
        var priceKey = "Price"
        var dataKey = "data"
        var acceptSellKey = "acceptSell"
        var acceptPreSellKey = "acceptPreSell"
        var productPreSellKey = "productPreSell"
        var productIdKey = "productId"
    }

    /**
     * The listeners set here fire only later, so they may use fields that are assigned further
     * down in this method.
     */
    override fun onDialogCreated(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        //调整dialog背景大小
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height scales with screen width at a ratio of 477/360. For a 1080 px wide screen that is
        // 1080 / 360 * 477 = 1431 px.
        attributes.height = Math.round((BlackMarketApplication.instance.resources.displayMetrics.widthPixels.div(360.0)).times(477)).toInt()
        window.attributes = attributes
        // Each tab listener resets the price, size text and buy bar only when the tab actually
        // changes. Tapping the active tab just redraws the grid with the current selection.
        mRootView.findViewById<TextView>(R.id.tv_old).setOnClickListener {
            if (saleType != 1) {
                saleType = 1
                refreshTabs(saleType)
                selectedSkuId = null
                tvMoney.text = PriceFormatter.formatPriceOrDash(0)
                tvSize.text = "请选择尺码"
                clBuy.visibility = View.GONE
            }
            presenter.showSizes(rvList, data, saleType, selectedSkuId)
        }

        mRootView.findViewById<TextView>(R.id.textView200).setOnClickListener {
            if (saleType != 3) {
                saleType = 3
                refreshTabs(saleType)
                selectedSkuId = null
                tvMoney.text = PriceFormatter.formatPriceOrDash(0)
                tvSize.text = "请选择尺码"
                clBuy.visibility = View.GONE
            }
            presenter.showSizes(rvList, data, saleType, selectedSkuId)

        }
        mRootView.findViewById<TextView>(R.id.textView199).setOnClickListener {
            if (saleType != 2) {
                saleType = 2
                refreshTabs(saleType)
                selectedSkuId = null
                tvMoney.text = PriceFormatter.formatPriceOrDash(0)
                tvSize.text = "请选择尺码"
                clBuy.visibility = View.GONE
            }
            presenter.showSizes(rvList, data, saleType, selectedSkuId)
        }

        // These flags must be set before any tab tap, since refreshTabs and the tab 3 check in
        // onSizeSelected read them.
        acceptSell = arguments!!.getBoolean(acceptSellKey)
        acceptPreSell = arguments!!.getBoolean(acceptPreSellKey)
        productPreSell = arguments!!.getBoolean(productPreSellKey)

        // acceptSell false with productPreSell true hides textView199. acceptSell true with
        // productPreSell false hides textView200. Both false hides the whole btn row. Both true
        // leaves all three tabs visible.
        if (!acceptSell && productPreSell) {
            mRootView.findViewById<TextView>(R.id.textView199).visibility = View.GONE
        } else if (acceptSell && !productPreSell) {
            mRootView.findViewById<TextView>(R.id.textView200).visibility = View.GONE
        } else if (!acceptSell && !productPreSell) {
            mRootView.findViewById<ConstraintLayout>(R.id.btn).visibility = View.GONE
        }

        mRootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        val ivProduce = mRootView.findViewById<ImageView>(R.id.iv_produce)
        tvMoney = mRootView.findViewById(R.id.tv_money)
        // The header starts with the price passed to newInstance; onSizeSelected and tab switches
        // overwrite it later.
        tvMoney.text = PriceFormatter.formatPriceOrDash(arguments!!.getInt(priceKey))
        productId = arguments!!.getInt(productIdKey)
        imgUrl = arguments!!.getString(imgUrlKey)
        name = arguments!!.getString(nameKey)
        ImageLoader.loadImageFromContext(context!!, imgUrl, ivProduce)

        data = arguments!!.getSerializable(dataKey) as ArrayList<SizeModel>

        rvList = mRootView.findViewById(R.id.rv_list)
        tvSize = mRootView.findViewById(R.id.tv_size)
        clBuy = mRootView.findViewById(R.id.cl_buy)
        // First fill of the grid, with saleType 1 and no selection.
        presenter.showSizes(rvList, data, saleType, selectedSkuId)
    }

    /**
     * These defaults are replaced by argument values in onDialogCreated.
     */
    private var acceptSell: Boolean = true

    var acceptPreSell: Boolean = true

    private var productPreSell: Boolean = false

    var productId = 0

    /**
     * Restyles the three tabs and sets textView201's buy label for the chosen tab; the active tab
     * gets colorTheme2 text. In tabs 1 and 2, textView199 gets a drawable only when acceptSell is
     * true and productPreSell is false, the same case in which textView200 is hidden, and a plain
     * color otherwise. Tab 3 always gives it a plain color.
     */
    private fun refreshTabs(furchseType: Int) {
        when (furchseType) {
            1 -> {
                mRootView.findViewById<TextView>(R.id.tv_old).setBackgroundResource(R.drawable.bg_l_gary_gary9)
                if (acceptSell && !productPreSell) {
                    mRootView.findViewById<TextView>(R.id.textView199).setBackgroundResource(R.drawable.bg_r_wt_gary9)
                } else {
                    mRootView.findViewById<TextView>(R.id.textView199).setBackgroundResource(R.color.colorTheme2)
                }
                mRootView.findViewById<TextView>(R.id.textView200).setBackgroundResource(R.drawable.bg_r_wt_gary9)
                mRootView.findViewById<TextView>(R.id.textView201).text = "立即变现"
                mRootView.findViewById<TextView>(R.id.tv_old).setTextColor(resources.getColor(R.color.colorTheme2))
                mRootView.findViewById<TextView>(R.id.textView199).setTextColor(resources.getColor(R.color.colorTheme))
                mRootView.findViewById<TextView>(R.id.textView200).setTextColor(resources.getColor(R.color.colorTheme))
            }
            2 -> {
                mRootView.findViewById<TextView>(R.id.tv_old).setBackgroundResource(R.drawable.bg_l_wt_gary9)
                if (acceptSell && !productPreSell) {
                    mRootView.findViewById<TextView>(R.id.textView199).setBackgroundResource(R.drawable.bg_r_gary_gary9)
                } else {
                    mRootView.findViewById<TextView>(R.id.textView199).setBackgroundResource(R.color.colorTheme)
                }
                mRootView.findViewById<TextView>(R.id.textView200).setBackgroundResource(R.drawable.bg_r_wt_gary9)
                mRootView.findViewById<TextView>(R.id.textView201).text = "现货上架"
                mRootView.findViewById<TextView>(R.id.tv_old).setTextColor(resources.getColor(R.color.colorTheme))
                mRootView.findViewById<TextView>(R.id.textView199).setTextColor(resources.getColor(R.color.colorTheme2))
                mRootView.findViewById<TextView>(R.id.textView200).setTextColor(resources.getColor(R.color.colorTheme))
            }
            3 -> {
                mRootView.findViewById<TextView>(R.id.tv_old).setTextColor(resources.getColor(R.color.colorTheme))
                mRootView.findViewById<TextView>(R.id.tv_old).setBackgroundResource(R.drawable.bg_l_wt_gary9)
                mRootView.findViewById<TextView>(R.id.textView199).setBackgroundResource(R.color.colorTheme2)
                mRootView.findViewById<TextView>(R.id.textView200).setBackgroundResource(R.drawable.bg_r_gary_gary9)
                mRootView.findViewById<TextView>(R.id.textView201).text = "出售预售"
                mRootView.findViewById<TextView>(R.id.tv_old).setTextColor(resources.getColor(R.color.colorTheme))
                mRootView.findViewById<TextView>(R.id.textView199).setTextColor(resources.getColor(R.color.colorTheme))
                mRootView.findViewById<TextView>(R.id.textView200).setTextColor(resources.getColor(R.color.colorTheme2))
            }
        }
    }

    /**
     * Builds an AppComponentImpl from the given network component and fragment module and injects
     * this dialog's members through it.
     */
    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        val component = AppComponentImpl.newBuilder().apply {
            setNetworkModule(appComponent)
            setActivityModule(fragmentDialogModule)
        }.build()
        component.inject(this)
    }


    override fun getAnimationStyle(): Int {
        return R.style.BottomDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_size_select
    }
}
