/*
 * Builds ProductDetailPresenter2 on demand. get() draws an Activity and a Retrofit from their
 * providers, passes them to the two-argument constructor, then hands the new object to the stored
 * members injector before returning it. Constructor arguments and field injection both come from
 * this single call.
 */
package com.jalberia.blackmarket.view.activity.productDetail;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductDetailPresenterFactory implements Factory<ProductDetailPresenter2> {
    private final MembersInjector<ProductDetailPresenter2> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public ProductDetailPresenterFactory(MembersInjector<ProductDetailPresenter2> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<ProductDetailPresenter2> create(MembersInjector<ProductDetailPresenter2> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new ProductDetailPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    /**
     * Each call constructs a new presenter. Java evaluates arguments left to right, so the
     * Activity provider is queried before the Retrofit one, and field injection runs only after
     * the constructor returns.
     */
    @Override
    public ProductDetailPresenter2 get() {
        return MembersInjectors.injectMembers(this.membersInjector, new ProductDetailPresenter2(this.activityProvider.get(), this.retrofitProvider.get()));
    }
}
