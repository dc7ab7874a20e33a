/*
 * Marks the presenter contract for the product search view.
 */
package com.jalberia.blackmarket.view.activity.identificationSearch

import com.jalberia.blackmarket.base.mvp.Presenter

interface IdentificationSearchPresenter : Presenter<IdentificationSearchView>
{

}
