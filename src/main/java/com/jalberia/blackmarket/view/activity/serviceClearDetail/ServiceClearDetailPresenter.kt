package com.jalberia.blackmarket.view.activity.serviceClearDetail

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Marker interface that ties the Presenter contract to ServiceClearDetailView and adds no members.
 */
interface ServiceClearDetailPresenter : Presenter<ServiceClearDetailView>
