package com.jalberia.blackmarket.entity

/**
 * Both text fields default to empty strings, so unset values print nothing.
 */
class ServiceProviderModel {
    var serviceProviderId = 0
    var serviceProviderName = ""
    var selectDescription = ""
}
