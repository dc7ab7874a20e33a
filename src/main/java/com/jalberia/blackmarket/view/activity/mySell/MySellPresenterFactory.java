/*
 * Builds MySellPresenterImpl instances. get draws an Activity and then a Retrofit from the
 * providers, constructs the presenter with them, and applies the members injector before
 * returning. No caching is done, so each call yields a separate presenter. A null provider given
 * at construction fails only when get is invoked.
 */
package com.jalberia.blackmarket.view.activity.mySell;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MySellPresenterFactory implements Factory<MySellPresenterImpl> {
  private final MembersInjector<MySellPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public MySellPresenterFactory(MembersInjector<MySellPresenterImpl> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MySellPresenterImpl get() {
    // Construction happens before member injection, so fields set by the injector are unset inside
    // the constructor.
    return MembersInjectors.injectMembers(membersInjector, new MySellPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<MySellPresenterImpl> create(
      MembersInjector<MySellPresenterImpl> membersInjector, Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new MySellPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
