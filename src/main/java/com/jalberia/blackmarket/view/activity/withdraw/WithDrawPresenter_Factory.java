/*
 * Builds WithDrawPresenterImpl objects: get fetches an Activity and a Retrofit from its two
 * providers, constructs the presenter, and passes it through the members injector before returning
 * it; create is a static shortcut to the constructor.
 */
package com.jalberia.blackmarket.view.activity.withdraw;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WithDrawPresenter_Factory implements Factory<WithDrawPresenterImpl> {
  private final MembersInjector<WithDrawPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public WithDrawPresenter_Factory(
      MembersInjector<WithDrawPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WithDrawPresenterImpl get() {
    // Every call creates a fresh presenter, so a caller that needs one shared instance has to keep
    // the first result rather than call get again.
    return MembersInjectors.injectMembers(
        membersInjector,
        new WithDrawPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<WithDrawPresenterImpl> create(
      MembersInjector<WithDrawPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new WithDrawPresenter_Factory(membersInjector, activityProvider, retrofitProvider);
  }
}
