/*
 * View contract for the share dialog, with nothing beyond BaseView.
 */
package com.jalberia.blackmarket.injection.dialog

import com.jalberia.blackmarket.base.mvp.BaseView

interface ShareView : BaseView {

}
