/*
 * View contract for the bottom dialog, adding nothing beyond BaseView.
 */
package com.jalberia.blackmarket.dialog.bottom

import com.jalberia.blackmarket.base.mvp.BaseView

interface BottomView : BaseView
