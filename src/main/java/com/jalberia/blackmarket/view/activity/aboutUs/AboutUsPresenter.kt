/*
 * Presenter contract for the about screen, adding nothing to Presenter.
 */
package com.jalberia.blackmarket.view.activity.aboutUs

import com.jalberia.blackmarket.base.mvp.Presenter

interface  AboutUsPresenter: Presenter<AboutUsView>{

}
