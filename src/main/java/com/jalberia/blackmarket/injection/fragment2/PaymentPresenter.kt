/*
 * Presenter contract for the payment view; it adds nothing beyond Presenter.
 */
package com.jalberia.blackmarket.injection.fragment2

import com.jalberia.blackmarket.base.mvp.Presenter

interface PaymentPresenter: Presenter<PaymentView> {
}
