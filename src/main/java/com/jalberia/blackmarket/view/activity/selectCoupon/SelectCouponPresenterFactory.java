/*
 * Makes SelectCouponPresenterImpl instances on demand. get() draws an Activity and a Retrofit from
 * the two providers, constructs the presenter with them, then runs the stored members injector
 * over it and returns that same object. This keeps constructor and field dependencies resolved in
 * one step.
 */
package com.jalberia.blackmarket.view.activity.selectCoupon;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SelectCouponPresenterFactory implements Factory<SelectCouponPresenterImpl> {
    private final MembersInjector<SelectCouponPresenterImpl> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public SelectCouponPresenterFactory(MembersInjector<SelectCouponPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<SelectCouponPresenterImpl> create(MembersInjector<SelectCouponPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new SelectCouponPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    /**
     * A new presenter is constructed on every call. The Activity is fetched before the Retrofit,
     * following argument order, and field injection runs only once construction completes.
     */
    @Override
    public SelectCouponPresenterImpl get() {
        return MembersInjectors.injectMembers(this.membersInjector, new SelectCouponPresenterImpl(this.activityProvider.get(), this.retrofitProvider.get()));
    }
}
