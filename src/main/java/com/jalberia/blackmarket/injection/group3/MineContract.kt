/*
 * Presenter contract for the user's own page, bound to MineView.
 */
package com.jalberia.blackmarket.injection.group3

import com.jalberia.blackmarket.base.mvp.Presenter

interface MineContract : Presenter<MineView> {

}
