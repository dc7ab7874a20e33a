/*
 * View contract for the option dialog, with no members beyond BaseView.
 */
package com.jalberia.blackmarket.injection.adapter

import com.jalberia.blackmarket.base.mvp.BaseView

interface OptionView : BaseView{

}
