/*
 * Builds an IdentificationAddPicPresenter on each get call from an Activity and a Retrofit, both
 * taken from providers fixed at creation. It then hands the new object to the members injector
 * before returning it.
 */
package com.jalberia.blackmarket.view.activity.IdentificationAddPic;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class IdentificationAddPicPresenterFactory implements Factory<IdentificationAddPicPresenter> {
    private final MembersInjector<IdentificationAddPicPresenter> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public IdentificationAddPicPresenterFactory(MembersInjector<IdentificationAddPicPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<IdentificationAddPicPresenter> create(MembersInjector<IdentificationAddPicPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new IdentificationAddPicPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    @Override
    public IdentificationAddPicPresenter get() {
        // Every call makes a new presenter, and the activity provider is called before the
        // Retrofit provider because Java evaluates arguments left to right.
        IdentificationAddPicPresenter presenter = new IdentificationAddPicPresenter(activityProvider.get(), retrofitProvider.get());
        // Member injection follows construction, so anything it sets is not yet present while the
        // constructor runs.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }
}
