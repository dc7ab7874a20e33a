/*
 * Lets the presenter's adapters ask the screen to run a search.
 */
package com.jalberia.blackmarket.view.activity.search

import com.jalberia.blackmarket.base.mvp.BaseView

interface SearchView : BaseView {
    fun search(keyword: String)
}
