/*
 * Marker view interface for the web screen's MVP pair; it adds no methods.
 */
package com.jalberia.blackmarket.view.activity.web

import com.jalberia.blackmarket.base.mvp.BaseView

interface WebMvpView : BaseView
