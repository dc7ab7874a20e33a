/*
 * Constructs a UserPresenter each time get is called, using an Activity and a Retrofit obtained
 * from their providers, then runs the stored members injector on it and returns the same object.
 * The create method and the constructor only hold the three collaborators.
 */
package com.jalberia.blackmarket.view.activity.user;

import android.app.Activity;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserPresenterFactory implements Factory<UserPresenter> {
  private final MembersInjector<UserPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public UserPresenterFactory(
      MembersInjector<UserPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<UserPresenter> create(
      MembersInjector<UserPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new UserPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public UserPresenter get() {
    // Injection happens after the constructor finishes, so injected fields are unset during
    // construction; the Activity is fetched before the Retrofit.
    return MembersInjectors.injectMembers(
        membersInjector, new UserPresenter(activityProvider.get(), retrofitProvider.get()));
  }
}
