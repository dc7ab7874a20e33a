/*
 * Builds CollectPresenterImpl objects. Each get() reads an Activity and a Retrofit from the
 * providers, creates a new CollectPresenterImpl from them, runs the members injector over it, and
 * returns that same object. The factory stores only the three collaborators passed to create() or
 * the constructor.
 */
package com.jalberia.blackmarket.holders;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HolderFactory implements Factory<CollectPresenterImpl> {
  private final MembersInjector<CollectPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public HolderFactory(
      MembersInjector<CollectPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<CollectPresenterImpl> create(
      MembersInjector<CollectPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new HolderFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public CollectPresenterImpl get() {
    // Constructor arguments are resolved first, and member injection runs last, once the object
    // exists.
    return MembersInjectors.injectMembers(
        membersInjector, new CollectPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }
}
