/*
 * Builds WithDrawAccountPresenter objects on demand: get takes an Activity and a Retrofit from the
 * providers stored at construction, constructs the presenter with them, then runs the members
 * injector over it before returning. create wraps the constructor.
 */
package com.jalberia.blackmarket.view.activity.withDrawAccount;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WithDrawAccountPresenter_Factory implements Factory<WithDrawAccountPresenter> {
  private final MembersInjector<WithDrawAccountPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public WithDrawAccountPresenter_Factory(
      MembersInjector<WithDrawAccountPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WithDrawAccountPresenter get() {
    // A new presenter is made per call: activity is fetched before retrofit, and field injection
    // happens only after the constructor has run, so injected fields are still unset inside the
    // constructor.
    return MembersInjectors.injectMembers(
        membersInjector,
        new WithDrawAccountPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<WithDrawAccountPresenter> create(
      MembersInjector<WithDrawAccountPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new WithDrawAccountPresenter_Factory(membersInjector, activityProvider, retrofitProvider);
  }
}
