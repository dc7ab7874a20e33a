/*
 * Base for presenters that hold an activity and an optional attached view. It also gathers Rx
 * subscriptions so that detachView can end them all in one call.
 */
package com.jalberia.blackmarket.base.mvp

import android.app.Activity

import retrofit2.Retrofit

import rx.Observable
import rx.Subscriber
import rx.subscriptions.CompositeSubscription

abstract class BasePresenter<M : BaseView>(retrofit: Retrofit, @get:JvmName("activityRef") protected val activity: Activity) : Presenter<M> {
    /**
     * Created on the first addSubscription call. It stays null if no subscription is ever added.
     */
    private var subscriptions: CompositeSubscription? = null
    private var mView: M? = null

    override fun attachView(view: M) {
        mView = view
    }

    override fun detachView() {
        mView = null
        subscriptions?.unsubscribe()
    }

    /**
     * view, getView() and hostActivity/getActivity() return the same references. The JvmName
     * renames keep the property getters from clashing on the JVM with the explicit getView and
     * getActivity methods.
     */
    protected val view: M? @JvmName("viewRef") get() = mView

    protected fun getView(): M? = mView

    /**
     * The activity, under the other names the presenters use.
     */
    protected fun getActivity(): Activity = activity

    protected val hostActivity: Activity get() = activity

    /**
     * Subscribes at once and keeps the Subscription so detachView can cancel it.
     */
    fun <T> addSubscription(observable: Observable<T>, subscriber: Subscriber<in T>) {
        if (subscriptions == null) {
            subscriptions = CompositeSubscription()
        }
        subscriptions?.add(observable
                .subscribe(subscriber))
    }
}
