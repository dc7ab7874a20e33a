/*
 * Shows a full-width sheet at the bottom of the screen where the user picks a size for one
 * product, then opens ProductBuyActivity for that size. newInstance packs the sizes, image, name,
 * prices and presale flag into arguments. onDialogCreated reads them back, binds the views, wires
 * the two tab views and the close button, and draws the grid. A tab switch or a size tap hands
 * sizeList, sizes, isPresale, selectedId and publishPrice back to the presenter, which rebuilds
 * the grid. A tap in the grid comes back through onSizeSelected, which updates the price, the size
 * label and the buy button.
 */
package com.jalberia.blackmarket.injection.generated.fifth

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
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
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity

/**
 * Implements SizeSelectListener, the same type the presenter is parameterized on, so taps in the
 * grid can reach onSizeSelected here.
 */
class SizePickerDialog : BaseMvpStyledDialogFragment<SizeSelectListener, SizePickerPresenter>(), SizeSelectListener {

    lateinit var sizeList: RecyclerView
    lateinit var priceView: TextView
    lateinit var sizeView: TextView
    lateinit var buyLayout: ConstraintLayout
    /**
     * Read once from arguments and passed unchanged to every showSizes call. Each SizeModel
     * carries both a normal and a presale minimum price, so the same list serves both tabs.
     */
    lateinit var sizes: ArrayList<SizeModel>
    /**
     * Starts false whatever the presale argument says. Only the two tab views change it, and it
     * decides which price the grid and the WantModel use.
     */
    var isPresale = false
    var selectedId: Int? = null  //当前选中的尺码大小
    var publishPrice: Int = 0  //跳转中出价
    var imgUrl: String = ""  //跳转中图url
    var name: String = ""  //跳转中的海报文字

    /**
     * Swaps background and text colour between tv_now (normal) and textView200 (presale), so the
     * active tab gets white text and the other gets dark text. Callers must set isPresale before
     * calling it.
     */
    private fun refreshTabs() {
        if (!isPresale) {
            mRootView.findViewById<TextView>(R.id.tv_now).setBackgroundResource(R.drawable.golden_style)

            mRootView.findViewById<TextView>(R.id.textView200).setBackgroundResource(R.drawable.golden_right_boder)

            mRootView.findViewById<TextView>(R.id.tv_now).setTextColor(resources.getColor(R.color.white))
            mRootView.findViewById<TextView>(R.id.textView200).setTextColor(resources.getColor(R.color.blackjz))

        } else if (isPresale) {
            mRootView.findViewById<TextView>(R.id.tv_now).setBackgroundResource(R.drawable.golden_left_boder)

            mRootView.findViewById<TextView>(R.id.textView200).setBackgroundResource(R.drawable.golden_stroke)

            mRootView.findViewById<TextView>(R.id.tv_now).setTextColor(resources.getColor(R.color.blackjz))
            mRootView.findViewById<TextView>(R.id.textView200).setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * The presenter calls this with the SKU id, the price for the current tab and the size label.
     * The grid is redrawn so the matching cell gets the highlight, and the buy button and its
     * click handler are rebuilt for this SKU. A price of 0 turns the button grey, and tapping it
     * then only shows a toast.
     */
    override fun onSizeSelected(skuId: Int, price: Int, key: String) {
        priceView.text = PriceFormatter.formatPriceOrDash(price)
        sizeView.text = "已选  $key" + "码"
        buyLayout.visibility = View.VISIBLE
        selectedId = skuId
        presenter.showSizes(sizeList, sizes, isPresale, selectedId, publishPrice)
        // The click listener below captures this WantModel, so the buy screen receives the SKU,
        // price and tab of this selection.
        val wantModel = WantModel()
        wantModel.skuId = skuId
        wantModel.productPrice = price

        wantModel.presale = isPresale
        wantModel.orderType = "1"

        // The label is the currency sign, the formatted price, two spaces and four trailing
        // characters, and the spans split at length - 4. If the price text is 4 characters, the
        // length is 11: indices 0–7 are bold and 7–11 are normal.
        val productPriceLabel = SpannableStringBuilder("￥" + PriceFormatter.formatPriceOrDash(price) + "  立即购买")
        productPriceLabel.setSpan(StyleSpan(Typeface.BOLD), 0, productPriceLabel.length - 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        productPriceLabel.setSpan(StyleSpan(Typeface.NORMAL), productPriceLabel.length - 4, productPriceLabel.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        mRootView.findViewById<TextView>(R.id.textView201).setText(productPriceLabel)
        if (price==0){
            mRootView.findViewById<TextView>(R.id.textView201).setBackgroundResource(R.color.grey3a)
        }else{
            mRootView.findViewById<TextView>(R.id.textView201).setBackgroundResource(R.color.blackjz)
        }
        // Each selection replaces the previous listener, so only the latest key and WantModel are
        // ever sent.
        buyLayout.setOnClickListener {
            if (price==0){
                ToastUtils.show(activity,"当前尺码无出售，请选择求购！")
            }else{
                // Tab switches reset selectedId to null. This check stops a listener left from an
                // earlier selection from launching after such a reset.
                if (selectedId != null) {
                    val intent = Intent(activity, ProductBuyActivity::class.java)
                    intent.putExtra(ProductBuyActivity.extraData, wantModel)
                    intent.putExtra(ProductBuyActivity.extraSize, key)
                    intent.putExtra(ProductBuyActivity.extraImg, imgUrl)
                    intent.putExtra(ProductBuyActivity.extraName, name)
                    intent.putExtra(ProductBuyActivity.extraPreBuy, isPresale)
                    activity?.startActivity(intent)
                    // The dialog closes only when the buy screen is started; the toast path leaves
                    // it open.
                    dismiss()
                }
            }
        }
    }

    /**
     * Sizes the window, reads every argument, binds the lateinit view fields and wires the
     * listeners, then draws the grid. sizeList, sizes, sizeView and buyLayout are all assigned
     * before the final showSizes call, and the tab handlers use them only when tapped.
     */
    override fun onDialogCreated(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        val decorView = window.getDecorView()
        // With the decor padding removed, the MATCH_PARENT width can reach both screen edges.
        val dialogPadding = 0
        decorView.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        val deviceWidth = BlackMarketApplication.instance.resources.displayMetrics.widthPixels
        // Height is width × 477/360, so a 1080 px width gives 1431 px.
        layoutParams.height = (deviceWidth / 360.0 * 477 + 0.5).toInt()
        window.attributes = layoutParams
        // Defaults to 0. Then publishPrice > price is false for every price of 0 or more, so the
        // presenter shows no ifseeall marker.
        publishPrice = arguments!!.getInt(SizePickerDialog.publishPriceKey, 0)
        // Tapping tv_now switches to normal pricing. The selection is cleared and the buy area
        // hidden only when coming from presale, because a chosen price belongs to the other tab.
        // The grid is redrawn in both cases.
        mRootView.findViewById<TextView>(R.id.tv_now).setOnClickListener(View.OnClickListener {
            if (isPresale) {
                isPresale = false
                this.refreshTabs()
                selectedId=null
                priceView.text=PriceFormatter.formatPriceOrDash(0)
                sizeView.text="请选择尺码"
                buyLayout.visibility=View.GONE
            }
            presenter.showSizes(sizeList, sizes, isPresale, selectedId, publishPrice)
        })
        // The presale counterpart of the tv_now handler, with the same reset steps.
        mRootView.findViewById<TextView>(R.id.textView200).setOnClickListener(View.OnClickListener {
            if (!isPresale) {
                isPresale = true
                this.refreshTabs()
                selectedId=null
                priceView.text=PriceFormatter.formatPriceOrDash(0)
                sizeView.text="请选择尺码"
                buyLayout.visibility=View.GONE
            }
            presenter.showSizes(sizeList, sizes, isPresale, selectedId, publishPrice)
        })
        mRootView.findViewById<ImageView>(R.id.close).setOnClickListener(View.OnClickListener { dismiss() })

        val poster = mRootView.findViewById<ImageView>(R.id.poster)
        priceView = mRootView.findViewById<TextView>(R.id.tv_money)
        // When the presale flag is false, both tab views are hidden and isPresale stays false, so
        // the dialog shows only normal prices.
        if (!arguments!!.getBoolean(preKey)) {
            mRootView.findViewById<TextView>(R.id.textView200).visibility = View.GONE
            mRootView.findViewById<TextView>(R.id.tv_now).visibility = View.GONE
        }
        // Until a size is chosen, the header shows the price the caller passed in.
        priceView.text = PriceFormatter.formatPriceOrDash(arguments!!.getInt(priceKey))
        imgUrl = arguments!!.getString(imgUrlKey)
        name = arguments!!.getString(nameKey)
        ImageLoader.loadImageFromContext(context!!, imgUrl, poster)
        @Suppress("UNCHECKED_CAST")
        sizes = arguments!!.getSerializable(dataKey) as ArrayList<SizeModel>
        sizeList = mRootView.findViewById(R.id.rv_list)
        sizeView = mRootView.findViewById<TextView>(R.id.tv_size)
        buyLayout = mRootView.findViewById(R.id.cl_buy)
        // The first draw has no selection and uses normal prices.
        presenter.showSizes(sizeList, sizes, isPresale, selectedId, publishPrice)
    }

    /**
     * Builds a component from the given network component and fragment module, then injects this
     * dialog into it.
     */
    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.newBuilder()
                .setNetworkModule(appComponent)
                .setActivityModule(fragmentDialogModule)
                .build()
                .inject(this)
    }

    override fun getAnimationStyle(): Int {
        return R.style.AnimationPopUpBuyPop
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_size_picker
    }

    /**
     * newInstance writes these keys and onDialogCreated reads them, so the two sides must keep the
     * same strings.
     */
    companion object {
        val imgUrlKey = "ImgUrl"
        val nameKey = "name"
        val priceKey = "Price"
        val publishPriceKey = "pulishPrice"
        val preKey = "pre"
        val dataKey = "data"

        /**
         * The dialog must be created through here: onDialogCreated reads arguments with !!, so an
         * instance built without arguments fails there. isPresale only decides whether the tab
         * views are shown.
         */
        fun newInstance(data: ArrayList<SizeModel>, imgUrl: String, price: Int, name: String, publishPrice: Int, isPresale: Boolean): SizePickerDialog {
            val fragment = SizePickerDialog()
            val args = Bundle()
            args.putString(imgUrlKey, imgUrl)
            args.putString(nameKey, name)
            args.putInt(priceKey, price)
            args.putInt(publishPriceKey, publishPrice)
            args.putSerializable(dataKey, data)
            args.putBoolean(preKey, isPresale)
            fragment.arguments = args
            return fragment
        }
    }
}
