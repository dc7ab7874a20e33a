/*
 * Creates SearchPresenterImpl instances on request. get() pulls an Activity and a Retrofit from
 * their providers, calls the two-argument constructor, then passes the object through the members
 * injector before returning it.
 */
package com.jalberia.blackmarket.view.activity.search;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchPresenterFactory implements Factory<SearchPresenterImpl> {
    private final MembersInjector<SearchPresenterImpl> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public SearchPresenterFactory(MembersInjector<SearchPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<SearchPresenterImpl> create(MembersInjector<SearchPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new SearchPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    /**
     * Every invocation constructs a distinct presenter. The Activity provider is read before the
     * Retrofit provider, and injected fields are set only after the constructor finishes.
     */
    @Override
    public SearchPresenterImpl get() {
        return MembersInjectors.injectMembers(this.membersInjector, new SearchPresenterImpl(this.activityProvider.get(), this.retrofitProvider.get()));
    }
}
