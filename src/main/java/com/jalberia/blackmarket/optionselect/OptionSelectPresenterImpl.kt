/*
 * Builds the single-column option list for OptionSelectDialog. Each row shows its value and a
 * check mark when that value equals the given key. A tap reports the option key and value through
 * the attached view, with the all entry (全部) translated to an empty value.
 */
package com.jalberia.blackmarket.optionselect

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.ProductValue
import retrofit2.Retrofit

class OptionSelectPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<OptionSelectView>(retrofit, activity), OptionSelectPresenter {
    /**
     * Replaced on every showOptions call, so it holds only the latest bound list.
     */
    lateinit var adapter: BaseRecyclrAdapter<ProductValue>

    fun showOptions(recyclerView: RecyclerView, data: ArrayList<ProductValue>, key: String) {
        adapter = object : BaseRecyclrAdapter<ProductValue>(R.layout.item_slect_option_dialog, data, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ProductValue, pos: Int) {
                holder.setText(R.id.tv_item_name, item.value)
                // Matching is exact string equality, so only a row whose value equals key shows
                // the check.
                holder.setVisible(R.id.iv_item_check, item.value == key)
                holder.setOnClickListener(R.id.ivSize, object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // the "全部" (all) entry reports an empty value
                        this@OptionSelectPresenterImpl.getView()?.onOptionSelected(item.optionKey, if (item.value.equals("全部")) "" else item.value)
                    }
                })
            }
        }
        // One row per option in a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }
}
