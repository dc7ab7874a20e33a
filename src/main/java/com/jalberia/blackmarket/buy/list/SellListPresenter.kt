/*
 * Declares a presenter contract bound to SellListView that adds no members.
 */
package com.jalberia.blackmarket.buy.list

import com.jalberia.blackmarket.base.mvp.Presenter

interface SellListPresenter : Presenter<SellListView> {

}
