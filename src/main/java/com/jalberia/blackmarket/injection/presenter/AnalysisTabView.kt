/*
 * Callback the analysis presenter uses to restyle the tab strip for a position.
 */
package com.jalberia.blackmarket.injection.presenter

import com.jalberia.blackmarket.base.mvp.BaseView

interface AnalysisTabView : BaseView {
    fun setTabBackground(position: Int)
}
