/*
 * Returns a StartPresenterImpl on every get call. It constructs the presenter from the current
 * Activity and Retrofit supplied by their providers, then applies the stored members injector and
 * returns the same object. The create method and the constructor only retain these collaborators.
 */
package com.jalberia.blackmarket.view.activity.start;

import android.app.Activity;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StartPresenterFactory implements Factory<StartPresenterImpl> {
  private final MembersInjector<StartPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public StartPresenterFactory(
      MembersInjector<StartPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<StartPresenterImpl> create(
      MembersInjector<StartPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new StartPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public StartPresenterImpl get() {
    // The constructor runs before member injection, so injected fields are not available inside
    // it. The Activity is obtained first, then the Retrofit.
    return MembersInjectors.injectMembers(
        membersInjector, new StartPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }
}
