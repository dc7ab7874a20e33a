/*
 * View type for the quit screen. It adds nothing to BaseView.
 */
package com.jalberia.blackmarket.view.activity.exit

import com.jalberia.blackmarket.base.mvp.BaseView

interface ExitView:BaseView
