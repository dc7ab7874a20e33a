/*
 * Declares what the analysis presenter needs from its screen, which is recolouring the tab bar.
 */
package com.jalberia.blackmarket.view.activity.anaysis

import com.jalberia.blackmarket.base.mvp.BaseView

interface AnalysisView : BaseView {
    fun updateTabBackground(position: Int)
}
