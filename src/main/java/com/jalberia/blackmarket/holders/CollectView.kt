/*
 * View contract for the collection dialog, adding nothing to BaseView.
 */
package com.jalberia.blackmarket.holders

import com.jalberia.blackmarket.base.mvp.BaseView

interface CollectView : BaseView {
}
