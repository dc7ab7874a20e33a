/*
 * Creates CollectPresenterImpl objects on demand. The Activity and Retrofit providers are each
 * queried once per get(), and their values go into the presenter's two-argument constructor. The
 * members injector then completes the new object before it is returned.
 */
package com.jalberia.blackmarket.collection;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ViewModelFactory implements Factory<CollectPresenterImpl> {
  private final MembersInjector<CollectPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ViewModelFactory(
      MembersInjector<CollectPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CollectPresenterImpl get() {
    // Providers are read in argument order, Activity before Retrofit. If either throws, no
    // presenter is built and member injection does not run.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CollectPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<CollectPresenterImpl> create(
      MembersInjector<CollectPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ViewModelFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
