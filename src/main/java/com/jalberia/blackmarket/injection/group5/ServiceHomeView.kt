/*
 * Declares the service home view type, adding nothing to BaseView.
 */
package com.jalberia.blackmarket.injection.group5

import com.jalberia.blackmarket.base.mvp.BaseView

interface ServiceHomeView : BaseView
