/*
 * View contract for the entering dialog, adding nothing beyond BaseView.
 */
package com.jalberia.blackmarket.dialog.entering

import com.jalberia.blackmarket.base.mvp.BaseView

interface EnteringView : BaseView
