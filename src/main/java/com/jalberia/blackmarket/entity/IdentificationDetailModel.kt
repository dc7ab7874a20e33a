/*
 * Mutable record of one identification order, holding status codes alongside their labels, with
 * fields defaulting to zero or empty strings.
 */
package com.jalberia.blackmarket.entity

import java.util.ArrayList

class IdentificationDetailModel {

    var id: Int = 0
    var orderNum: String = ""
    var productNumber: String = ""
    var productName: String = ""
    var brandLogo: String = ""
    var mainPicture: String = ""
    var status: Int = 0
    var statusLabel: String = ""
    var payAmount: Int = 0
    var modelId: Int = 0
    var identificationStatus: Int = 0
    var identificationResult: Int = 0
    var defaultOrderImage: String = ""
    var orderStatusLabel: String = ""
    /**
     * Unlike the other fields, this list defaults to null rather than empty, so readers must
     * handle its absence.
     */
    var imageTypeList: ArrayList<IdentificationImage>? = null
}
