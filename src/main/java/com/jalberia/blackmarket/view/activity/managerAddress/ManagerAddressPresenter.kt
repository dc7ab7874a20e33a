/*
 * Marker interface tying the address presenter to ManagerAddressView; it adds no methods.
 */
package com.jalberia.blackmarket.view.activity.managerAddress

import com.jalberia.blackmarket.base.mvp.Presenter

interface ManagerAddressPresenter : Presenter<ManagerAddressView>
