/*
 * Produces NickNamePresenter objects. get obtains one Activity and one Retrofit from the stored
 * providers, calls the constructor, and runs member injection on the new presenter before
 * returning it. Since nothing is stored between calls, repeated get calls give distinct
 * presenters.
 */
package com.jalberia.blackmarket.view.activity.nickName;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NickNamePresenterFactory implements Factory<NickNamePresenter> {
  private final MembersInjector<NickNamePresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public NickNamePresenterFactory(MembersInjector<NickNamePresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NickNamePresenter get() {
    // The activity is fetched before Retrofit. The injector fills fields only after the
    // constructor returns.
    return MembersInjectors.injectMembers(membersInjector, new NickNamePresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<NickNamePresenter> create(MembersInjector<NickNamePresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new NickNamePresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
