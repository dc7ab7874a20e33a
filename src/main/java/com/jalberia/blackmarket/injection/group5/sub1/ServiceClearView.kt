/*
 * Declares the clear-service view type, adding nothing to BaseView.
 */
package com.jalberia.blackmarket.injection.group5.sub1

import com.jalberia.blackmarket.base.mvp.BaseView

interface ServiceClearView : BaseView
