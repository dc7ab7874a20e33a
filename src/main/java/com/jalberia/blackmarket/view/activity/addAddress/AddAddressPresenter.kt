/*
 * Presenter contract for the address screen, declaring nothing beyond Presenter.
 */
package com.jalberia.blackmarket.view.activity.addAddress

import com.jalberia.blackmarket.base.mvp.Presenter

interface  AddAddressPresenter: Presenter<AddAddressView>{

}
