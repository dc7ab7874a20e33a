/*
 * Shows OptionShowModel rows in a RecyclerView with two layouts: rows whose titles flag is true
 * get the title layout, and the rest get the item layout. Subclasses fill each row through
 * convert, which onBindViewHolder calls with the holder, the model and the position.
 * SparseArrayViewHolder caches child views by id, and its setters return the holder so calls chain
 * inside convert.
 */
package com.jalberia.blackmarket.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.entity.OptionShowModel

import java.util.ArrayList

abstract class OptionRecyclrAdapter(list: ArrayList<OptionShowModel>?, private val mContext: Context?) : RecyclerView.Adapter<OptionRecyclrAdapter.SparseArrayViewHolder>() {
    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of failing.
     */
    private var list: ArrayList<OptionShowModel> = list ?: ArrayList<OptionShowModel>()

    /**
     * Returns the live backing list rather than a copy, so edits made through it need an adapter
     * notify to appear.
     */
    val dataList: ArrayList<OptionShowModel>
        get() = list


    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount.
     */
    fun getItem(position: Int): OptionShowModel {
        return this.list[position]
    }

    override fun getItemCount(): Int {
        return this.list.size
    }

    /**
     * The value returned here is the viewType that onCreateViewHolder receives; for example, a
     * model with titles true gives 0, which inflates layout_option_title.
     */
    override fun getItemViewType(position: Int): Int {

        return if (getItem(position).titles) {
            TYPE_TITLE
        } else {
            TYPE_ITEM
        }
    }


    override fun onBindViewHolder(holder: SparseArrayViewHolder, position: Int) {
        this.convert(holder, this.getItem(position), position)

    }

    abstract fun convert(holder: SparseArrayViewHolder, item: OptionShowModel, position: Int)


    /**
     * Any viewType other than TYPE_TITLE falls back to item_option. The view is inflated with
     * attachToRoot false because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SparseArrayViewHolder {
        val view: View

        if (viewType == TYPE_TITLE) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_option_title, parent, false)
        } else {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_option, parent, false)
        }
        return SparseArrayViewHolder(view)
    }

    /**
     * Each inflated row gets one holder, and its views cache lives as long as the holder, so
     * rebinding a reused row skips findViewById.
     */
    class SparseArrayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val views: SparseArray<View>

        init {
            this.views = SparseArray()
        }

        /**
         * The first call for an id searches itemView and stores the result, and later calls return
         * the cached view. An id absent from the row ends in a NullPointerException at the !!, and
         * T must match the real view class.
         */
        fun <T : View> getView(id: Int): T {
            var view: View? = this.views.get(id)
            if (view == null) {
                view = this.itemView.findViewById(id)
                this.views.put(id, view)
            }
            return view!! as T
        }

        fun setBackgroundColor(id: Int, color: Int): SparseArrayViewHolder {
            this.getView<View>(id).setBackgroundColor(color)
            return this
        }

        fun setBackgroundResource(id: Int, resId: Int): SparseArrayViewHolder {
            this.getView<View>(id).setBackgroundResource(resId)
            return this
        }

        fun setImageResource(id: Int, resId: Int): SparseArrayViewHolder {
            val view = this.getView<ImageView>(id)
            view.setImageResource(resId)
            return this
        }

        fun setOnClickListener(id: Int, listener: View.OnClickListener): SparseArrayViewHolder {
            this.getView<View>(id).setOnClickListener(listener)
            return this
        }

        fun setOnLongClickListener(id: Int, listener: View.OnLongClickListener): SparseArrayViewHolder {
            this.getView<View>(id).setOnLongClickListener(listener)
            return this
        }

        fun setOnTouchListener(id: Int, listener: View.OnTouchListener): SparseArrayViewHolder {
            this.getView<View>(id).setOnTouchListener(listener)
            return this
        }

        fun setTag(id: Int, tag: Any): SparseArrayViewHolder {
            this.getView<View>(id).tag = tag
            return this
        }

        fun setText(id: Int, value: String): SparseArrayViewHolder {
            val view = this.getView<TextView>(id)
            view.text = value
            return this
        }

        fun setTextColor(id: Int, color: Int): SparseArrayViewHolder {
            this.getView<TextView>(id).setTextColor(color)
            return this
        }

        fun setTextSize(id: Int, size: Float): SparseArrayViewHolder {
            this.getView<TextView>(id).textSize = size
            return this
        }

        /**
         * False maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
         */
        fun setVisible(id: Int, visible: Boolean): SparseArrayViewHolder {
            val view = this.getView<View>(id)
            view.visibility = if (visible) View.VISIBLE else View.GONE
            return this
        }
    }

    companion object {
        /**
         * These are the view type codes returned by getItemViewType and compared in
         * onCreateViewHolder.
         */
        private val TYPE_TITLE = 0
        private var TYPE_ITEM = 1
        private val TYPE_HINT = 2
    }
}
