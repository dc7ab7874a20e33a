/*
 * Binds the presenter to EnteringView through the base Presenter type and adds no methods.
 */
package com.jalberia.blackmarket.view.activity.entering

import com.jalberia.blackmarket.base.mvp.Presenter

interface EnteringPresenterContract : Presenter<EnteringView> {
}
