/*
 * Builds a ClassificationPresenterImpl each time get is called. An Activity and a Retrofit are
 * drawn from providers set at creation and passed to the constructor. The members injector then
 * finishes the object before it is returned.
 */
package com.jalberia.blackmarket.view.activity.classificationSearchActivity;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ClassificationSearchPresenterFactory implements Factory<ClassificationPresenterImpl> {
    private final MembersInjector<ClassificationPresenterImpl> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public ClassificationSearchPresenterFactory(MembersInjector<ClassificationPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<ClassificationPresenterImpl> create(MembersInjector<ClassificationPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new ClassificationSearchPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    @Override
    public ClassificationPresenterImpl get() {
        // No instance is reused between calls, and the activity provider runs before the Retrofit
        // provider.
        ClassificationPresenterImpl presenter = new ClassificationPresenterImpl(activityProvider.get(), retrofitProvider.get());
        // This comes after construction, so any fields it sets are absent while the constructor
        // runs.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }
}
