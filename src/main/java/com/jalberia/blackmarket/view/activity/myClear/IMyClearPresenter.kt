/*
 * Presenter contract for the service list screen, bound to IMyClearView; it adds no methods.
 */
package com.jalberia.blackmarket.view.activity.myClear

import com.jalberia.blackmarket.base.mvp.Presenter

interface IMyClearPresenter : Presenter<IMyClearView> {}
