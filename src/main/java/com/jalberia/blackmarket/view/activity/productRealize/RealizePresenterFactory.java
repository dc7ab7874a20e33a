/*
 * Supplies RealizePresenterImpl objects. get() pulls an Activity and a Retrofit from their
 * providers, constructs the presenter with them, then passes it through the members injector,
 * which sets any injectable fields before the object is returned.
 */
package com.jalberia.blackmarket.view.activity.productRealize;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RealizePresenterFactory implements Factory<RealizePresenterImpl> {
    private final MembersInjector<RealizePresenterImpl> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public RealizePresenterFactory(MembersInjector<RealizePresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<RealizePresenterImpl> create(MembersInjector<RealizePresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new RealizePresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    /**
     * Every call makes a new instance. The Activity is fetched before the Retrofit, matching the
     * constructor's parameter order, and field injection follows construction.
     */
    @Override
    public RealizePresenterImpl get() {
        return MembersInjectors.injectMembers(this.membersInjector, new RealizePresenterImpl(this.activityProvider.get(), this.retrofitProvider.get()));
    }
}
