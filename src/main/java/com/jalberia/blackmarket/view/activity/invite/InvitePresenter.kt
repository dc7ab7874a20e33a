/*
 * Ties the invite screen's presenter to InviteView through the shared Presenter contract and adds
 * no methods.
 */
package com.jalberia.blackmarket.view.activity.invite

import com.jalberia.blackmarket.base.mvp.Presenter

interface InvitePresenter:Presenter<InviteView>
