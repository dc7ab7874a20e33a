/*
 * Contract for attaching a view to a presenter and later releasing it.
 */
package com.jalberia.blackmarket.base.mvp

interface Presenter<in V : BaseView> {
    fun attachView(view: V)
    fun detachView()
}
