/*
 * Creates PreSaleCompletePresenter objects whenever get() is called. It fetches an Activity and a
 * Retrofit from the two providers, feeds them to the constructor, then runs the members injector
 * over the result and returns that same object. The three collaborators are fixed at construction
 * and never reassigned.
 */
package com.jalberia.blackmarket.view.activity.productPreSaleComplete;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PreSaleCompletePresenterFactory implements Factory<PreSaleCompletePresenter> {
    private final MembersInjector<PreSaleCompletePresenter> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public PreSaleCompletePresenterFactory(MembersInjector<PreSaleCompletePresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<PreSaleCompletePresenter> create(MembersInjector<PreSaleCompletePresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new PreSaleCompletePresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    /**
     * A fresh presenter is built on every call. The Activity provider is read first, the Retrofit
     * provider second, and injected fields are filled only after the constructor has completed.
     */
    @Override
    public PreSaleCompletePresenter get() {
        return MembersInjectors.injectMembers(this.membersInjector, new PreSaleCompletePresenter(this.activityProvider.get(), this.retrofitProvider.get()));
    }
}
