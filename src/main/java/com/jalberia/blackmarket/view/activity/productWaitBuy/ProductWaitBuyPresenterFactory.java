/*
 * Produces ProductWaitBuyPresenter2 instances. get() obtains an Activity and a Retrofit from the
 * providers, passes both to the constructor, then lets the stored members injector finish the
 * object before returning it. Constructor and field dependencies are therefore resolved together.
 */
package com.jalberia.blackmarket.view.activity.productWaitBuy;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductWaitBuyPresenterFactory implements Factory<ProductWaitBuyPresenter2> {
    private final MembersInjector<ProductWaitBuyPresenter2> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public ProductWaitBuyPresenterFactory(MembersInjector<ProductWaitBuyPresenter2> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<ProductWaitBuyPresenter2> create(MembersInjector<ProductWaitBuyPresenter2> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new ProductWaitBuyPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    /**
     * A new presenter is constructed per call. The Activity provider runs before the Retrofit
     * provider, and the members injector sees the object only once the constructor is done.
     */
    @Override
    public ProductWaitBuyPresenter2 get() {
        return MembersInjectors.injectMembers(this.membersInjector, new ProductWaitBuyPresenter2(this.activityProvider.get(), this.retrofitProvider.get()));
    }
}
