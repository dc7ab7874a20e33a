/*
 * Fills the day dialog's RecyclerView with a fixed set of day values, highlights the one passed in
 * as selected and reports taps to the attached view. Each call to showDayList builds a new adapter
 * over days and replaces the previous one.
 */
package com.jalberia.blackmarket.dialog.day

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import retrofit2.Retrofit

class DayDialogPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<DayDialogView>(retrofit, activity), DayDialogContract {

    /**
     * Fixed choices in display order. The 0 entry is rendered with a text label instead of a
     * number and has no suffix.
     */
    private val days = arrayListOf(0,1,7,15,30)

    lateinit var adapter:BaseRecyclrAdapter<Int>
    fun showDayList(list:RecyclerView,selectedDay:Int){
        adapter = object:BaseRecyclrAdapter<Int>(R.layout.list_item_number, days, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: Int, position: Int) {
                // A selectedDay not in days, such as 3, leaves every cell grey.
                if(item == selectedDay){
                    holder.setBackgroundResource(R.id.content, R.drawable.shape_rectangle_blue)
                }else{
                    holder.setBackgroundResource(R.id.content, R.drawable.shape_rectangle_grey)
                }
                holder.setTextColor(R.id.suffix, Color.parseColor("#666666"))
                holder.setVisible(R.id.singe_residue, false)
                if(item == 0){
                    holder.setVisible(R.id.suffix, false)
                    holder.setText(R.id.count, "无限制")
                }else{
                    holder.setVisible(R.id.suffix, true)
                    holder.setText(R.id.count, item.toString())
                }
                // The safe call drops the tap if no view is attached to the presenter.
                holder.setOnClickListener(R.id.content, View.OnClickListener { view?.onDaySelected(item) })
            }

        }
        // With four columns, the five days lay out as 4 cells on the first row and 1 on the
        // second.
        list.layoutManager = GridLayoutManager(activity, 4)
        list.adapter = adapter
        adapter.notifyDataSetChanged()
    }
}
