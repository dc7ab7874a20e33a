/*
 * View contract for WXEntryActivity; it adds nothing to BaseView.
 */
package com.jalberia.blackmarket.wxapi

import com.jalberia.blackmarket.base.mvp.BaseView

interface WxEntryView : BaseView {
}
