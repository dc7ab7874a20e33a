/*
 * Empty presenter contract for the analysis tab screen, typed to AnalysisTabView.
 */
package com.jalberia.blackmarket.injection.presenter

import com.jalberia.blackmarket.base.mvp.Presenter

interface AnalysisTabPresenter : Presenter<AnalysisTabView> {

}
