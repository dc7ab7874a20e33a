/*
 * Lets the presenter tell the screen to stop its pull-to-refresh indicator.
 */
package com.jalberia.blackmarket.view.activity.identificationSearch

import com.jalberia.blackmarket.base.mvp.BaseView

interface IdentificationSearchView : BaseView
{
    fun finishRefresh()
}
