/*
 * Holds the recharge amount choices and the single selected amount, and renders them as a
 * clickable list. bindList builds an adapter over the four fixed amounts and attaches it to the
 * given RecyclerView. Each row's checkbox image reflects whether its value equals selectedAmount.
 * A tap updates the selection and redraws every row, and RechargeDialog reads the result through
 * getSelectedAmount.
 */
package com.jalberia.blackmarket.dialog.recharge

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

/**recharge
 *充值
 *
 */
class RechargePresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<RechargeView>(retrofit, activity), RechargeContract {


    /**
     * Starts equal to the first list item, so the first row appears selected before any tap.
     */
    private var selectedAmount: Int = 299
    fun setSelectedAmount(selectedAmount:Int){
        this.selectedAmount=selectedAmount
    }
    fun getSelectedAmount():Int{
        return selectedAmount
    }

    /**
     * Assigned only in bindList; the click handlers read it later, after it is set.
     */
    lateinit var adapter: BaseRecyclrAdapter<Int>

    private val amounts = arrayListOf(
            Integer.valueOf(299),
            Integer.valueOf(499),
            Integer.valueOf(999),
            Integer.valueOf(2999))

    fun bindList(list: RecyclerView) {
        adapter = object : BaseRecyclrAdapter<Int>(R.layout.item_pay_amount, amounts, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: Int, position: Int) {
                val amount = item
                // Shows the raw value, so 299 appears as "￥299".
                holder.setText(R.id.recharge_amount, "￥" + amount)
                if (amount == getSelectedAmount())
                    holder.setImageResource(R.id.recharge_cb, R.drawable.recharge_selected)
                else
                    holder.setImageResource(R.id.recharge_cb, R.drawable.recharge_not_selected)
                holder.setOnClickListener(R.id.recharge_cb, View.OnClickListener {
                    setSelectedAmount(amount)
                    // Redrawing all rows clears the old row's selected image; because the amounts
                    // are distinct, at most one row matches.
                    adapter.notifyDataSetChanged()
                })
            }
        }

        // A vertical LinearLayoutManager is required, or RecyclerView lays out no rows.
        list.setLayoutManager(LinearLayoutManager(activity))
        list.setAdapter(adapter)
        adapter.notifyDataSetChanged()
    }
}
