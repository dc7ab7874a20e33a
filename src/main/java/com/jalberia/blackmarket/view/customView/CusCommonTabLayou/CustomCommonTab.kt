package com.jalberia.blackmarket.view.customView.CusCommonTabLayou

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.CommonTabLayout

/**
 * The month tabs of the release calendar: a CommonTabLayout under the name the layouts use.
 */
class CustomCommonTab(context: Context, attrs: AttributeSet?) : CommonTabLayout(context, attrs)
