/*
 * Creates AnalysisTabPresenterImpl objects on demand. Each get() takes the current values of the
 * Activity and Retrofit providers, passes them to the presenter constructor, and then applies the
 * members injector. It returns that same presenter, now fully injected, and create() is a static
 * alternative to calling the constructor.
 */
package com.jalberia.blackmarket.injection.presenter;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<AnalysisTabPresenterImpl> {
  private final MembersInjector<AnalysisTabPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public PresenterFactory(
      MembersInjector<AnalysisTabPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnalysisTabPresenterImpl get() {
    // If the members injector throws, the newly constructed presenter is dropped and the exception
    // reaches the caller of get().
    return MembersInjectors.injectMembers(
        membersInjector,
        new AnalysisTabPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<AnalysisTabPresenterImpl> create(
      MembersInjector<AnalysisTabPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
