/*
 * Presenter contract for the bill list screen, with no members of its own.
 */
package com.jalberia.blackmarket.view.activity.fundDetail

import com.jalberia.blackmarket.base.mvp.Presenter

interface FundDetailPresenter : Presenter<FundDetailView>
