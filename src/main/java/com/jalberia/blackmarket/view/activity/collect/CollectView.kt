/*
 * View contract for the collect screen; it adds nothing to BaseView.
 */
package com.jalberia.blackmarket.view.activity.collect

import com.jalberia.blackmarket.base.mvp.BaseView

interface CollectView : BaseView{
}
