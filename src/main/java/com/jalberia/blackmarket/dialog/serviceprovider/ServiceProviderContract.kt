/*
 * Binds the service-provider presenter contract to ServiceProviderView, with no extra members.
 */
package com.jalberia.blackmarket.dialog.serviceprovider

import com.jalberia.blackmarket.base.mvp.Presenter

interface ServiceProviderContract : Presenter<ServiceProviderView>
