/*
 * Marks the view contract for this screen, adding nothing beyond BaseView.
 */
package com.jalberia.blackmarket.view.activity.withDrawAccount

import com.jalberia.blackmarket.base.mvp.BaseView

interface WithDrawAccountView: BaseView{
}
