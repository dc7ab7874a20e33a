/*
 * View callbacks for the margin money list. finishRefresh ends a load.
 */
package com.jalberia.blackmarket.view.activity.enteringList

import com.jalberia.blackmarket.base.mvp.BaseView

interface EnteringListView:BaseView{

    fun finishRefresh()
}
