/*
 * Marker presenter type for the service-order screen, adding nothing to Presenter.
 */
package com.jalberia.blackmarket.view.activity.serviceController

import com.jalberia.blackmarket.base.mvp.Presenter

interface ServiceControllerPresenter : Presenter<ServiceControllerView>
