/*
 * Contract for the identification home presenter, bound to IdentificationView.
 */
package com.jalberia.blackmarket.identification.home

import com.jalberia.blackmarket.base.mvp.Presenter

interface IdentificationPresenter : Presenter<IdentificationView>{
}
