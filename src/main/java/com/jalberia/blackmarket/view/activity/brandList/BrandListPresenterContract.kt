/*
 * Binds the brand list presenter to the BrandListView screen type and adds no members of its own.
 */
package com.jalberia.blackmarket.view.activity.brandList

import com.jalberia.blackmarket.base.mvp.Presenter

interface BrandListPresenterContract : Presenter<BrandListView>
