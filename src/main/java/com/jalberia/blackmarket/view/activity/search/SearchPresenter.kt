/*
 * Presenter contract for the search screen, bound to SearchView, adding no methods.
 */
package com.jalberia.blackmarket.view.activity.search

import com.jalberia.blackmarket.base.mvp.Presenter

interface SearchPresenter :Presenter<SearchView>
