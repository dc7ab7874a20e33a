/*
 * Presenter contract for this screen, adding nothing to Presenter<SureBookView>.
 */
package com.jalberia.blackmarket.view.activity.sureBook

import com.jalberia.blackmarket.base.mvp.Presenter

interface SureBookPresenter :Presenter<SureBookView>{
}
