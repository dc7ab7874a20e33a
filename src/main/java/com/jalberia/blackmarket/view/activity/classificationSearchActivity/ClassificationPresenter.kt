/*
 * Marker presenter contract for the category screen; it adds no methods.
 */
package com.jalberia.blackmarket.view.activity.classificationSearchActivity

import com.jalberia.blackmarket.base.mvp.Presenter

interface ClassificationPresenter : Presenter<ClassificationView> {
}
