/*
 * A Serializable provider entry holding an id, a name and a description string.
 */
package com.jalberia.blackmarket.entity

import java.io.Serializable

class ServiceProviderModel : Serializable {
    var serviceProviderId = 0
    var serviceProviderName = ""
    var selectDescription = ""
}
