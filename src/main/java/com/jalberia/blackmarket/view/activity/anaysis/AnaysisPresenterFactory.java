/*
 * Produces an AnalysisPresenterImpl on every get call. The Activity and Retrofit providers feed
 * the constructor, after which the members injector completes any remaining injection, and the
 * finished presenter is returned.
 */
package com.jalberia.blackmarket.view.activity.anaysis;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AnaysisPresenterFactory implements Factory<AnalysisPresenterImpl> {
    private final MembersInjector<AnalysisPresenterImpl> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public AnaysisPresenterFactory(MembersInjector<AnalysisPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * A static shortcut that is equivalent to calling the constructor with the same three
     * arguments.
     */
    public static Factory<AnalysisPresenterImpl> create(MembersInjector<AnalysisPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new AnaysisPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    @Override
    public AnalysisPresenterImpl get() {
        // Each call builds a new presenter, and the activity provider is asked first.
        AnalysisPresenterImpl presenter = new AnalysisPresenterImpl(activityProvider.get(), retrofitProvider.get());
        // Anything injected here is set only once the constructor has returned.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }
}
