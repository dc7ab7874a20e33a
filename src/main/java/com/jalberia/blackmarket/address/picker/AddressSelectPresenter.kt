/*
 * Ties the address presenter contract to AddressSelectView through the generic Presenter type.
 */
package com.jalberia.blackmarket.address.picker

import com.jalberia.blackmarket.base.mvp.Presenter

interface AddressSelectPresenter : Presenter<AddressSelectView>
