/*
 * Constructs BindingPresenterImpl objects: get pulls an Activity and a Retrofit from the providers
 * fixed at creation and passes both to the constructor. It then applies the members injector
 * before returning the presenter.
 */
package com.jalberia.blackmarket.view.activity.binding;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BindingPresenterFactory implements Factory<BindingPresenterImpl> {
    private final MembersInjector<BindingPresenterImpl> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public BindingPresenterFactory(MembersInjector<BindingPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<BindingPresenterImpl> create(MembersInjector<BindingPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new BindingPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    @Override
    public BindingPresenterImpl get() {
        // Nothing is cached here: two get calls give two presenters, each built from new calls to
        // both providers.
        BindingPresenterImpl presenter = new BindingPresenterImpl(activityProvider.get(), retrofitProvider.get());
        // This step follows construction, so the constructor cannot use anything it sets.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }
}
