/*
 * View interface for the nickname screen, adding nothing beyond BaseView.
 */
package com.jalberia.blackmarket.view.activity.nickName

import com.jalberia.blackmarket.base.mvp.BaseView

interface NickNameView: BaseView{

}
