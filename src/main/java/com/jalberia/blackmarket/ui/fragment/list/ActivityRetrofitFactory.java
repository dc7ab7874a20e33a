/*
 * Acts as a Provider for OrderListPresenter, building a fresh instance on every get() from the
 * Activity and Retrofit that the two providers supply.
 */
package com.jalberia.blackmarket.ui.fragment.list;

import com.jalberia.blackmarket.buy.list.OrderListPresenter;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import retrofit2.Retrofit;

public final class ActivityRetrofitFactory implements Factory<OrderListPresenter> {
    private final MembersInjector<OrderListPresenter> injector;
    private final Provider<Activity> activity;
    private final Provider<Retrofit> retrofit;

    public ActivityRetrofitFactory(MembersInjector<OrderListPresenter> injector,
                                   Provider<Activity> activity, Provider<Retrofit> retrofit) {
        this.injector = injector;
        this.activity = activity;
        this.retrofit = retrofit;
    }

    public static Factory<OrderListPresenter> create(MembersInjector<OrderListPresenter> injector, Provider<Activity> activity, Provider<Retrofit> retrofit) {
        return new ActivityRetrofitFactory(injector, activity, retrofit);
    }

    @Override
    public OrderListPresenter get() {
        MembersInjector<OrderListPresenter> injector = this.injector;
        OrderListPresenter instance = new OrderListPresenter(activity.get(), retrofit.get());
        // Field and method injection run only after the constructor returns, so the constructor
        // cannot rely on injected members; the same instance is then returned.
        MembersInjectors.injectMembers(injector, instance);
        return instance;
    }
}
