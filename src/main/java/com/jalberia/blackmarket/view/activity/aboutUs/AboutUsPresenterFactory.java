/*
 * Supplies AboutUsPresenterImpl objects: get takes an Activity and a Retrofit from the stored
 * providers and builds the presenter with them. It then runs the members injector on the presenter
 * before handing it back.
 */
package com.jalberia.blackmarket.view.activity.aboutUs;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AboutUsPresenterFactory implements Factory<AboutUsPresenterImpl> {
    /**
     * Applies any field and method injection to each presenter after it has been built.
     */
    private final MembersInjector<AboutUsPresenterImpl> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public AboutUsPresenterFactory(MembersInjector<AboutUsPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<AboutUsPresenterImpl> create(MembersInjector<AboutUsPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new AboutUsPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    @Override
    public AboutUsPresenterImpl get() {
        // Each call yields a fresh presenter, and the providers are queried activity first, then
        // Retrofit.
        AboutUsPresenterImpl presenter = new AboutUsPresenterImpl(activityProvider.get(), retrofitProvider.get());
        // Runs after the constructor returns, so injected members cannot be relied on inside the
        // constructor.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }
}
