/*
 * Marker view interface for the address screen; it adds nothing to BaseView.
 */
package com.jalberia.blackmarket.view.activity.managerAddress

import com.jalberia.blackmarket.base.mvp.BaseView

interface ManagerAddressView : BaseView
