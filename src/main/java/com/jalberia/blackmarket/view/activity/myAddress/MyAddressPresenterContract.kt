package com.jalberia.blackmarket.view.activity.myAddress

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Marker contract that ties MyAddressPresenter to MyAddressView, adding no members.
 */
interface MyAddressPresenterContract : Presenter<MyAddressView> {
}
