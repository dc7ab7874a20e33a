/*
 * Produces SearchListPresenter2 objects. get() fetches an Activity and a Retrofit from their
 * providers, passes them to the constructor, then lets the members injector populate injectable
 * fields on the new instance before returning it.
 */
package com.jalberia.blackmarket.view.activity.searchList;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchListPresenterFactory  implements Factory<SearchListPresenter2> {
    private final MembersInjector<SearchListPresenter2> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public SearchListPresenterFactory(MembersInjector<SearchListPresenter2> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<SearchListPresenter2> create(MembersInjector<SearchListPresenter2> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new SearchListPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    /**
     * Each call builds a new presenter. The Activity provider is evaluated first and the Retrofit
     * provider second, and member injection runs after the constructor has returned.
     */
    @Override
    public SearchListPresenter2 get() {
        return MembersInjectors.injectMembers(this.membersInjector, new SearchListPresenter2(this.activityProvider.get(), this.retrofitProvider.get()));
    }
}
