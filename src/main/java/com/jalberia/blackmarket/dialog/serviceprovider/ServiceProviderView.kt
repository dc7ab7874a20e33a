/*
 * Callback the provider presenter uses to pass the tapped ServiceProviderModel back to its dialog.
 */
package com.jalberia.blackmarket.dialog.serviceprovider

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.ServiceProviderModel

interface ServiceProviderView : BaseView {
    fun onServiceProviderSelected(serviceProvider: ServiceProviderModel)
}
