/*
 * Search list presenter contract; it adds nothing beyond Presenter bound to SearchListView.
 */
package com.jalberia.blackmarket.view.activity.searchList

import com.jalberia.blackmarket.base.mvp.Presenter

interface SearchListPresenter: Presenter<SearchListView>{
}
