package com.jalberia.blackmarket.view.activity.identificationDetail

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Adds nothing to Presenter beyond fixing the view type. The activity is typed to
 * IdentificationDetailPresenter2.
 */
interface IdentificationDetailPresenter : Presenter<IdentificationDetailView> {
}
