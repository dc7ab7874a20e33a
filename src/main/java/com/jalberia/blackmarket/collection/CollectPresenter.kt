/*
 * Presenter contract for the collections screen, bound to CollectView.
 */
package com.jalberia.blackmarket.collection

import com.jalberia.blackmarket.base.mvp.Presenter

interface CollectPresenter : Presenter<CollectView>
