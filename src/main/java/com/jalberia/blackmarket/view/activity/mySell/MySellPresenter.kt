/*
 * Presenter contract for the sales screen; declares no members itself.
 */
package com.jalberia.blackmarket.view.activity.mySell

import com.jalberia.blackmarket.base.mvp.Presenter

interface MySellPresenter : Presenter<MySellView>
