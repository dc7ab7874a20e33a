/*
 * Settings view contract, adding nothing to BaseView.
 */
package com.jalberia.blackmarket.view.activity.set

import com.jalberia.blackmarket.base.mvp.BaseView

interface SetView : BaseView
