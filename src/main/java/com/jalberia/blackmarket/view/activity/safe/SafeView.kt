/*
 * View contract for the safe screen; it adds nothing to BaseView.
 */
package com.jalberia.blackmarket.view.activity.safe

import com.jalberia.blackmarket.base.mvp.BaseView

interface SafeView :BaseView {
}
