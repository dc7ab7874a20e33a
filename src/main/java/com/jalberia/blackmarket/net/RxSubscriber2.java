/*
 * Subscriber base that turns any error into a code and a message through ErrorHanding, using the
 * Context given at construction, and forwards the other callbacks unchanged.
 */
package com.jalberia.blackmarket.net;

import android.content.Context;

import com.jalberia.blackmarket.net.error.ErrorHanding;

import rx.Subscriber;

public abstract class RxSubscriber2<T> extends Subscriber<T> {
    private Context mContext;

    public RxSubscriber2(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCompleted() {
        _onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        // Both helpers receive the same Throwable; the code is computed before the message.
        _onError(ErrorHanding.Companion.handleErrorCode(e,mContext),ErrorHanding.Companion.handleError(e, mContext));
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    public abstract void _onCompleted();

    public abstract void _onError(int code,String error);

    public abstract void _onNext(T t);


}
