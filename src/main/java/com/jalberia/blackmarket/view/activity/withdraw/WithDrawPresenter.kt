/*
 * Presenter contract for WithDrawView; it adds no members of its own.
 */
package com.jalberia.blackmarket.view.activity.withdraw

import com.jalberia.blackmarket.base.mvp.Presenter

interface WithDrawPresenter : Presenter<WithDrawView>
