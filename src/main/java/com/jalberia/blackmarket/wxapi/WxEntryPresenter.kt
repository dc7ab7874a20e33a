/*
 * Presenter contract for WxEntryView; it declares no members of its own.
 */
package com.jalberia.blackmarket.wxapi

import com.jalberia.blackmarket.base.mvp.Presenter

interface WxEntryPresenter : Presenter<WxEntryView> {
}
