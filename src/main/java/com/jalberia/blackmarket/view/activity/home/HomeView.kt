/*
 * View contract for the home screen, adding nothing to BaseView.
 */
package com.jalberia.blackmarket.view.activity.home

import com.jalberia.blackmarket.base.mvp.BaseView

interface HomeView : BaseView
