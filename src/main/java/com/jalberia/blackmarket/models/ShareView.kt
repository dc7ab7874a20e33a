/*
 * View contract for the share dialog, adding nothing to BaseView.
 */
package com.jalberia.blackmarket.models

import com.jalberia.blackmarket.base.mvp.BaseView

interface ShareView : BaseView
