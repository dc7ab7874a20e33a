/*
 * The confirm dialog's view interface, which adds nothing to BaseView.
 */
package com.jalberia.blackmarket.injection.generated.third

import com.jalberia.blackmarket.base.mvp.BaseView

interface ConfirmView : BaseView
