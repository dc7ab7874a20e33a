package com.jalberia.blackmarket.home

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Presenter contract for HomeView; it adds no members of its own.
 */
interface HomePresenter : Presenter<HomeView> {

}
