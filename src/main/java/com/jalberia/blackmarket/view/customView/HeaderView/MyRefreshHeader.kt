package com.jalberia.blackmarket.view.customView.HeaderView

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.scwang.smartrefresh.layout.api.RefreshHeader

/**
 * The pull-down header of the lists: a spinner centred in the space the refresh layout gives it.
 */
class MyRefreshHeader(context: Context?) : LinearLayout(context), RefreshHeader {
    init {
        gravity = Gravity.CENTER
        addView(ProgressBar(context))
    }

    override fun getView(): View = this
}
