/*
 * View contract for the recharge dialog, adding nothing beyond BaseView.
 */
package com.jalberia.blackmarket.dialog.recharge

import com.jalberia.blackmarket.base.mvp.BaseView

interface RechargeView : BaseView
