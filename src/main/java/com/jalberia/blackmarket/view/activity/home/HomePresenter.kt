/*
 * Presenter contract for the home screen, bound to HomeView and adding no methods.
 */
package com.jalberia.blackmarket.view.activity.home

import com.jalberia.blackmarket.base.mvp.Presenter

interface HomePresenter : Presenter<HomeView>
