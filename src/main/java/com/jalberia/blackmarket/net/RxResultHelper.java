/*
 * Builds RxJava 1 transformers that unwrap network results into plain values or error signals.
 * Each flatMap step maps a null result to NetworkConnectionException and a rejected result to
 * ServerException, and otherwise re-emits the value through createData. ResponseResult also reads
 * the HTTP status and the error body. Each chain does its upstream work on the io scheduler and
 * delivers on the Android main thread, and the lifecycle-aware handleResult also stops when a
 * chosen lifecycle event is published.
 */
package com.jalberia.blackmarket.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jalberia.blackmarket.entity.ActivityLifeCycleEvent;
import com.jalberia.blackmarket.entity.ApiResponse;
import com.jalberia.blackmarket.entity.ErrorModel;
import com.jalberia.blackmarket.net.error.NetworkConnectionException;
import com.jalberia.blackmarket.net.error.ServerException;

import java.io.IOException;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RxResultHelper {
    /**
     * 检查 ApiResponse：成功时发出其中的 data，
     * 失败时发出 ServerException，为空时发出 NetworkConnectionException。
     */
    public static <T> Observable.Transformer<ApiResponse<T>, T> handleResult(final ActivityLifeCycleEvent lifeCycleEvent, final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return new Observable.Transformer<ApiResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<ApiResponse<T>> httpResponseObservable) {
                // Emits only when lifecycleSubject publishes an event equal to lifeCycleEvent;
                // takeUntil below then completes the stream and unsubscribes from the upstream, so
                // a result arriving after that event is never delivered.
                final Observable<ActivityLifeCycleEvent> observable = lifecycleSubject.filter(new Func1<ActivityLifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityLifeCycleEvent activityLifeCycleEvent) {
                        return activityLifeCycleEvent.equals(lifeCycleEvent);
                    }
                });
                return httpResponseObservable.flatMap(new Func1<ApiResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(ApiResponse<T> httpResponse) {
                        if (httpResponse == null) {
                            return Observable.error(new NetworkConnectionException());
                        }

                        if (httpResponse.isSuccess()) {
                            return createData(httpResponse.getData());
                        } else {
                            // The code comes from the ApiResponse body, not the HTTP status, and
                            // the message is a fixed string rather than anything the server sent.
                            return Observable.error(new ServerException(httpResponse.getCode(), "请求失败"));
                        }
                    }
                }).takeUntil(observable).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        };
    }

    /**
     * Variant for values with no success flag: any non-null item passes through unchanged, there
     * is no lifecycle cut-off, and subscription runs on io.
     */
    public static <T> Observable.Transformer<T, T> handleResult() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tResponse) {
                return tResponse.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T t) {
                        if (t == null) {
                            return Observable.error(new NetworkConnectionException());
                        }
                        return createData(t);
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        };
    }

    /**
     * Emits t once, even when it is null, then completes; an exception thrown from the
     * subscriber's own onNext or onCompleted is passed to its onError.
     */
    public static <T> Observable<T> createData(final T t) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Completes at once with no items, so downstream onNext is never called.
     */
    public static <T> Observable<T> nullData() {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Maps a Retrofit Response by its HTTP status: 200 emits the body, any other 2xx completes
     * empty, and anything else fails with ServerException. For example, 204 reaches nullData,
     * while 404 reads the error body for a title.
     */
    public static <T> Observable.Transformer<Response<T>, T> ResponseResult() {
        return new Observable.Transformer<Response<T>, T>() {
            @Override
            public Observable<T> call(Observable<Response<T>> tResponse) {
                return tResponse.flatMap(new Func1<Response<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Response<T> t) {
                        if (t == null) {
                            return Observable.error(new NetworkConnectionException());
                        }
                        if (t.code() == 200) {
                            return createData(t.body());
                        }else {
                            if (t.isSuccessful()){
                                return nullData();
                            }
                            ErrorModel errorModel;
                            try {
                                // The error body is parsed with a default Gson, not the configured
                                // one; if reading or parsing it fails, or it is empty, a generic
                                // title is used instead.
                                errorModel = new Gson().fromJson(t.errorBody().string(), ErrorModel.class);
                            } catch (IOException | JsonParseException e) {
                                // The failure is only printed; the stream still ends in
                                // ServerException, not in this IOException or parse error.
                                e.printStackTrace();
                                errorModel = new ErrorModel();
                                errorModel.setTitle("网络错误！");
                            }
                            if (errorModel == null) {
                                errorModel = new ErrorModel();
                                errorModel.setTitle("网络错误！");
                            }
                            return Observable.error(new ServerException(t.code(), errorModel.getTitle()));
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());

            }
        };
    }

}
