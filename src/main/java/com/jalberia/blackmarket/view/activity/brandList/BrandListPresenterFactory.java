/*
 * Creates a BrandListPresenter for each get call from an Activity and a Retrofit supplied by
 * providers, then runs the members injector on it. The providers and injector are set once, by the
 * constructor or by create.
 */
package com.jalberia.blackmarket.view.activity.brandList;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BrandListPresenterFactory implements Factory<BrandListPresenter> {
    private final MembersInjector<BrandListPresenter> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public BrandListPresenterFactory(MembersInjector<BrandListPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<BrandListPresenter> create(MembersInjector<BrandListPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new BrandListPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    @Override
    public BrandListPresenter get() {
        // The activity provider is called first and the Retrofit provider second, matching the
        // constructor's parameter order.
        BrandListPresenter presenter = new BrandListPresenter(activityProvider.get(), retrofitProvider.get());
        // Field and method injection happens after construction and before the presenter is
        // returned.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }
}
