/*
 * Empty view contract that PriceFilterDialog implements and PriceFilterModel is typed on.
 */
package com.jalberia.blackmarket.adapters

import com.jalberia.blackmarket.base.mvp.BaseView

interface PriceFilterPresenter : BaseView {

}
