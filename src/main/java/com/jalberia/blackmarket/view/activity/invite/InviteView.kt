/*
 * Gives the invite screen a view type of its own, adding nothing to BaseView.
 */
package com.jalberia.blackmarket.view.activity.invite

import com.jalberia.blackmarket.base.mvp.BaseView

interface InviteView:BaseView
