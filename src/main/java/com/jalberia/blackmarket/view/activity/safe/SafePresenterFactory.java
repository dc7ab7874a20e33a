/*
 * Builds SafePresenterImpl objects. get() takes an Activity and a Retrofit from the providers,
 * constructs the presenter with them, then runs the members injector on it and returns the same
 * instance.
 */
package com.jalberia.blackmarket.view.activity.safe;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SafePresenterFactory implements Factory<SafePresenterImpl> {
    private final MembersInjector<SafePresenterImpl> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public SafePresenterFactory(MembersInjector<SafePresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<SafePresenterImpl> create(MembersInjector<SafePresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new SafePresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    /**
     * A new presenter is made on each call. Because of argument evaluation order, the Activity is
     * obtained before the Retrofit, and field injection happens after construction.
     */
    @Override
    public SafePresenterImpl get() {
        return MembersInjectors.injectMembers(this.membersInjector, new SafePresenterImpl(this.activityProvider.get(), this.retrofitProvider.get()));
    }
}
