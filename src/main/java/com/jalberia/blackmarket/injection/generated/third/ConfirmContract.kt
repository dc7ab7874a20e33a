/*
 * The presenter contract for confirmation, which adds nothing to Presenter.
 */
package com.jalberia.blackmarket.injection.generated.third

import com.jalberia.blackmarket.base.mvp.Presenter

interface ConfirmContract : Presenter<ConfirmView>
