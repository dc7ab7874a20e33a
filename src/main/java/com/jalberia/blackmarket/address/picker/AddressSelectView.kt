/*
 * Receives the joined address name and the chosen district's area code.
 */
package com.jalberia.blackmarket.address.picker

import com.jalberia.blackmarket.base.mvp.BaseView

interface AddressSelectView : BaseView {
    fun onAddressSelected(address: String, areaCode: String)
}
