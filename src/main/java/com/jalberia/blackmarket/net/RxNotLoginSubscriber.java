/*
 * Wraps an RxJava 1 Subscriber so subclasses implement underscore-prefixed callbacks; onError
 * drops the Throwable, so _onError learns only that a failure happened.
 */
package com.jalberia.blackmarket.net;

import rx.Subscriber;

public abstract class RxNotLoginSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        _onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        _onError();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    public abstract void _onCompleted();

    public abstract void _onError();

    public abstract void _onNext(T t);


}
