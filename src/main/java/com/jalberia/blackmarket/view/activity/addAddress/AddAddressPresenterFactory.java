/*
 * Makes AddAddressPresenterImpl instances by passing an Activity and a Retrofit from its providers
 * to the constructor, then applying the members injector. The create method and the constructor
 * are interchangeable ways to fix the three collaborators.
 */
package com.jalberia.blackmarket.view.activity.addAddress;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AddAddressPresenterFactory implements Factory<AddAddressPresenterImpl> {
    private final MembersInjector<AddAddressPresenterImpl> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public AddAddressPresenterFactory(MembersInjector<AddAddressPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<AddAddressPresenterImpl> create(MembersInjector<AddAddressPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new AddAddressPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    @Override
    public AddAddressPresenterImpl get() {
        // Each get call builds a new object, and the argument order matches the constructor:
        // activity, then Retrofit.
        AddAddressPresenterImpl presenter = new AddAddressPresenterImpl(activityProvider.get(), retrofitProvider.get());
        // Field and method injection come last, after construction and before the presenter is
        // returned.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }
}
