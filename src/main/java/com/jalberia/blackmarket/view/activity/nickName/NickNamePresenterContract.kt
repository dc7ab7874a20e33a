/*
 * Presenter contract for the nickname screen, adding nothing beyond Presenter<NickNameView>.
 */
package com.jalberia.blackmarket.view.activity.nickName

import com.jalberia.blackmarket.base.mvp.Presenter

interface NickNamePresenterContract: Presenter<NickNameView>{

}
