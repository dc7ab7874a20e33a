/*
 * Shows a dialog where the seller types a new price in whole yuan and sees the server's estimate
 * of commission, income and ranking before submitting it. Each text change clears productPrice and
 * asks the presenter for a new estimate. The presenter then calls showBudget, which stores the
 * estimated price and fills the views. Submitting sends that stored price through the presenter,
 * and when the request completes it calls onPriceUpdated to notify the listener and close.
 * advanceOrderType must be set before the dialog is created, and listener before a submit
 * completes.
 */
package com.jalberia.blackmarket.editprice

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.callback.OnResultListener
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils

class EditMoneyDialogFragment : BaseMvpStyledDialogFragment<EditMoneyView, EditMoneyPresenterImpl>(), EditMoneyView {
    /**
     * Holds the price from the server's estimate of the current input, not the raw input, and
     * this is the value that gets submitted. It is 0 while that estimate is pending or failed.
     */
    var productPrice = 0
        private set

    private lateinit var wantMoneyInput: EditText
    private lateinit var commissionView: TextView
    private lateinit var discountRatioView: TextView
    private lateinit var payView: TextView
    private lateinit var rankView: TextView

    /**
     * The seller's current price, read from the arguments; it is shown in the header line and sent
     * as the old price on submit.
     */
    private var oldPrice = 0
    private var skuId = 0
    /**
     * onPriceUpdated reads this, and reading a lateinit before it is assigned throws, so callers
     * must set it on the fragment.
     */
    lateinit var listener: OnResultListener
    // The listing's kind (2 spot, 3 presale), priced and adjusted as such.
    var advanceOrderType = 2

    override fun getAnimationStyle(): Int {
        return R.style.fragmentWindowBottomToCenter
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_edit_money
    }

    /**
     * Runs when the adjustment request completes; it notifies the listener without passing any
     * data, then closes the dialog.
     */
    override fun onPriceUpdated() {
        listener.onResult("", "")
        dismiss()
    }

    override fun showBudget(price: BudgetModel) {
        // Storing the estimate's price here makes a real price available to submit again after a
        // text change cleared it.
        productPrice = price.productPrice
        commissionView.text = "-￥" + PriceFormatter.toYuan(price.commission)
        payView.text = "￥" + PriceFormatter.toYuan(price.sellerIncomeAmount)
        // For example, with commissionRatio 10 and commissionDiscountRatio 8, tv_ratio shows 10%
        // and textView103 shows 8%. When the two ratios match, tv_ratio is hidden and only the one
        // ratio is shown.
        if (price.commissionDiscountRatio != price.commissionRatio) {
            ratioView.visibility = View.VISIBLE
            ratioView.text = price.commissionRatio.toString() + "%"
            discountRatioView.text = price.commissionDiscountRatio.toString() + "%"
        } else {
            ratioView.visibility = View.GONE
            discountRatioView.text = price.commissionRatio.toString() + "%"
        }


        // Ranking 0 shows as a dash; any other value shows as a place, so 3 becomes 第3名.
        rankView.text = if (price.ranking == 0) "--" else "第" + price.ranking + "名"
    }

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        // Centres the window, removes its padding and wraps it to the content, so the layout sets
        // the dialog's size.
        window.setGravity(Gravity.CENTER)
        val v = window.decorView
        v.setPadding(0, 0, 0, 0)
        val outMetrics = DisplayMetrics()
        val wm = activity!!.windowManager
        wm.defaultDisplay.getMetrics(outMetrics)
        val layoutParams = ViewGroup.LayoutParams.WRAP_CONTENT

        window.setLayout(layoutParams, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Must come before any loadPrice call below, so that estimates use this listing's order
        // type.
        presenter.advanceOrderType = advanceOrderType
        // Amounts are in hundredths of a yuan and shown in yuan, so 3599 shows as ￥35.99.
        oldPrice = arguments!!.getInt(oldPriceKey)
        // These !! reads throw if the fragment was built without arguments, so create it through
        // newInstance; a missing min or max reads as 0.
        skuId = arguments!!.getInt(skuIdKey)
        val minPrice = arguments!!.getInt(minKey, 0)
        val maxPrice = arguments!!.getInt(maxKey, 0)
        mRootView.findViewById<TextView>(R.id.textView17).setText("￥" + PriceFormatter.formatPriceOrDash(minPrice))
        mRootView.findViewById<TextView>(R.id.textView14).setText("￥" + PriceFormatter.formatPriceOrDash(maxPrice))
        wantMoneyInput = mRootView.findViewById<EditText>(R.id.tv_want_money)
        commissionView = mRootView.findViewById<TextView>(R.id.tv_commission)
        discountRatioView = mRootView.findViewById<TextView>(R.id.textView103)
        ratioView = mRootView.findViewById<TextView>(R.id.tv_ratio)
        payView = mRootView.findViewById<TextView>(R.id.tv_pay)
        rankView = mRootView.findViewById<TextView>(R.id.tv_rank)
        mRootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener({ dismiss() })
        submitButton = mRootView.findViewById<TextView>(R.id.textView89)
        submitButton.setOnClickListener({
            // Submission is refused unless the estimate exceeds maxPrice. While an estimate is
            // pending, productPrice is 0, so 0 <= maxPrice blocks the submit for any non-negative
            // max.
            if (productPrice <= maxPrice) {
                ToastUtils.show(activity, "当前设置售价低于平台最高求购价！")
            } else
                presenter.submitPrice(oldPrice, productPrice, skuId)

        })
        mRootView.findViewById<TextView>(R.id.textView87).text = "我的售价：￥" + PriceFormatter.formatPriceOrDash(oldPrice)

        wantMoneyInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Cleared first, so a click before the new estimate arrives cannot submit a price
                // that no longer matches the input.
                productPrice = 0
                if (editable.toString().length > 0) {
                    // Input is in whole yuan and is converted to hundredths, so typing 36 requests
                    // an estimate for 3600.
                    presenter.loadPrice(editable.toString().toInt() * 100, skuId)
                    // The background only signals whether there is input; the click handler runs
                    // in either case.
                    submitButton.setBackgroundResource(R.drawable.bg_item_commit)
                } else {
                    // Empty input still requests an estimate, for 0, so the views refresh instead
                    // of keeping the last figures.
                    presenter.loadPrice(0, skuId)
                    submitButton.setBackgroundResource(R.drawable.bg_edit_commit)
                }
            }
        })
        // The first estimate is for productPrice, which is still 0 here, so the views fill before
        // any typing.
        presenter.loadPrice(productPrice, skuId)

    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.newBuilder()
                .setNetworkModule(appComponent)
                .setActivityModule(fragmentDialogModule)
                .build()
                .inject(this)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }


    companion object {
        val oldPriceKey = "OldPrice"
        val skuIdKey = "SkuId"
        val minKey = "Min"
        val maxKey = "Max"

        /**
         * Packs the four Int arguments that onDialogCreated reads; advanceOrderType and listener
         * are not included and must be set on the returned fragment.
         */
        fun newInstance(oldPrice: Int, skuId: Int, min: Int, max: Int): EditMoneyDialogFragment {
            val fragment = EditMoneyDialogFragment()
            val bundle = Bundle()
            bundle.putInt(oldPriceKey, oldPrice)
            bundle.putInt(skuIdKey, skuId)
            bundle.putInt(minKey, min)
            bundle.putInt(maxKey, max)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Assigned in onDialogCreated like the other views; the click handler, the text watcher and
     * showBudget rely on these two.
     */
    private lateinit var submitButton: TextView
    private lateinit var ratioView: TextView
}
