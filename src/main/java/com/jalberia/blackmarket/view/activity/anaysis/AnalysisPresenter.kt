/*
 * Declares the presenter contract for the analysis screen, typed to AnalysisView.
 */
package com.jalberia.blackmarket.view.activity.anaysis

import com.jalberia.blackmarket.base.mvp.Presenter

interface AnalysisPresenter : Presenter<AnalysisView>
