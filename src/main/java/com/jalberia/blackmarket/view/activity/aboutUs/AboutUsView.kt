/*
 * View contract for the about screen, with no members beyond BaseView.
 */
package com.jalberia.blackmarket.view.activity.aboutUs

import com.jalberia.blackmarket.base.mvp.BaseView

interface AboutUsView : BaseView {
}
