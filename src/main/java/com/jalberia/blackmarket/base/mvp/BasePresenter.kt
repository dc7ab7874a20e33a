package com.jalberia.blackmarket.base.mvp

import android.app.Activity

import retrofit2.Retrofit

import rx.Observable
import rx.Subscriber
import rx.subscriptions.CompositeSubscription

/**
 * Holds the view only between attachView and detachView.
 */
abstract class BasePresenter<M : BaseView>(retrofit: Retrofit, protected val activity: Activity) : Presenter<M> {
    private var subscriptions: CompositeSubscription? = null
    private var mView: M? = null

    override fun attachView(view: M) {
        mView = view
    }

    override fun detachView() {
        mView = null
    }

    /**
     * Null after detachView or before attachView, so callers must null-check before updating the
     * view.
     */
    protected val view: M? get() = mView

    /**
     * Subscribes immediately and keeps the subscription in a shared composite.
     */
    fun addSubscription(observable: Observable<Any>, subscriber: Subscriber<Any>) {
        // The composite is created on the first add, so it stays null while nothing was
        // subscribed.
        if (subscriptions == null) {
            subscriptions = CompositeSubscription()
        }
        subscriptions?.add(observable
                .subscribe(subscriber))
    }
}
