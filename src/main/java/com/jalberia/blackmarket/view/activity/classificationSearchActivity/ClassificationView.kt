/*
 * Marker view contract for the category screen, adding nothing to BaseView.
 */
package com.jalberia.blackmarket.view.activity.classificationSearchActivity

import com.jalberia.blackmarket.base.mvp.BaseView

interface ClassificationView : BaseView {
}
