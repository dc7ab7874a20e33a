/*
 * Presenter contract tied to OrderListView, adding no members of its own.
 */
package com.jalberia.blackmarket.buywait.list

import com.jalberia.blackmarket.base.mvp.Presenter

interface OrderListPresenter:Presenter<OrderListView>
