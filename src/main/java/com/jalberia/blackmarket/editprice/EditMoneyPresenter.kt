/*
 * Presenter type bound to EditMoneyView; it adds no methods.
 */
package com.jalberia.blackmarket.editprice

import com.jalberia.blackmarket.base.mvp.Presenter

interface EditMoneyPresenter : Presenter<EditMoneyView> {
}
