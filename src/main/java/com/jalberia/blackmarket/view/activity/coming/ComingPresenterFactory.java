/*
 * Creates ComingPresenterImpl objects on demand for Dagger. A call to get takes values from the
 * Activity and Retrofit providers and hands both to the constructor. The stored members injector
 * then fills any injected members of the result.
 */
package com.jalberia.blackmarket.view.activity.coming;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ComingPresenterFactory implements Factory<ComingPresenterImpl> {
  private final MembersInjector<ComingPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ComingPresenterFactory(
      MembersInjector<ComingPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ComingPresenterImpl get() {
    // Nothing is cached here: every get call builds a new presenter. The wrapper returns that same
    // object after injecting it.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ComingPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<ComingPresenterImpl> create(
      MembersInjector<ComingPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ComingPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
