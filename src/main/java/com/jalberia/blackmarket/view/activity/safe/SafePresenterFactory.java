package com.jalberia.blackmarket.view.activity.safe;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import inject.provider.InstanceProvider;

import retrofit2.Retrofit;

/**
 * Creates SafePresenterImpl from the Activity and Retrofit providers and then applies its members
 * injector.
 */
public final class SafePresenterFactory implements Factory<SafePresenterImpl> {
    private final MembersInjector<SafePresenterImpl> membersInjector;
    private final InstanceProvider<Activity> activityProvider;
    private final InstanceProvider<Retrofit> retrofitProvider;

    public SafePresenterFactory(MembersInjector<SafePresenterImpl> membersInjector, InstanceProvider<Activity> activityProvider, InstanceProvider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<SafePresenterImpl> create(MembersInjector<SafePresenterImpl> membersInjector, InstanceProvider<Activity> activityProvider, InstanceProvider<Retrofit> retrofitProvider) {
        return new SafePresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    @Override
    public SafePresenterImpl get() {
        // The activity is fetched before Retrofit. Field injection runs only on the constructed
        // object, so those fields are empty inside the constructor.
        return MembersInjectors.injectMembers(this.membersInjector, new SafePresenterImpl(this.activityProvider.get(), this.retrofitProvider.get()));
    }
}
