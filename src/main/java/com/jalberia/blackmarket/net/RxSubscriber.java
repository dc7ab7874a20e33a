/*
 * Presenters subclass this to get rx callbacks as three abstract underscore methods, each
 * forwarded one to one. An error first passes through ErrorHanding together with the stored
 * context, so subclasses get a message string instead of the Throwable.
 */
package com.jalberia.blackmarket.net;

import android.content.Context;

import com.jalberia.blackmarket.net.error.ErrorHanding;

import rx.Subscriber;

/**
 * The presenters' subscriber: like RxSubscriber2, but the error reaches _onError as its message only.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    /**
     * Kept only to hand to the error handler, for as long as the subscriber lives.
     */
    private Context mContext;

    public RxSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCompleted() {
        _onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        _onError(ErrorHanding.Companion.handleError(e, mContext));
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    public abstract void _onCompleted();

    public abstract void _onError(String error);

    public abstract void _onNext(T t);
}
