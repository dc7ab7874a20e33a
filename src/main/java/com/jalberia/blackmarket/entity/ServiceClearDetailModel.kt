/*
 * Gathers three lists of image types, extra services and service providers, each starting empty.
 */
package com.jalberia.blackmarket.entity

import java.util.ArrayList

class ServiceClearDetailModel {
    var imageTypeList = ArrayList<IdentificationImage>()
    var extraServiceList = ArrayList<ServiceClearExtraModel>()
    var serviceProviderList = ArrayList<ServiceProviderModel>()
}
