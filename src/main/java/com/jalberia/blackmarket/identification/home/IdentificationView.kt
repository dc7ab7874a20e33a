/*
 * View contract through which the presenter delivers the loaded identification home model.
 */
package com.jalberia.blackmarket.identification.home

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.IdentificationHomeModel

interface IdentificationView:BaseView {
    fun showHome(result: IdentificationHomeModel)
}
