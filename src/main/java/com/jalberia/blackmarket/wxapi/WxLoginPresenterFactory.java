/*
 * Each get call asks both providers anew and makes a new presenter, so this factory caches nothing
 * itself. The presenter's own injectable fields are filled only after its constructor has run.
 */
package com.jalberia.blackmarket.wxapi;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a WxLoginPresenter from the current activity and a Retrofit instance, then runs member
 * injection before returning it.
 */
public final class WxLoginPresenterFactory implements Factory<WxLoginPresenter> {
  /**
   * Runs after construction, so code in the presenter's constructor cannot yet see the fields this
   * sets.
   */
  private final MembersInjector<WxLoginPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public WxLoginPresenterFactory(MembersInjector<WxLoginPresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WxLoginPresenter get() {
    // The activity is fetched before the Retrofit, matching the constructor's argument order.
    // MembersInjectors.injectMembers hands back the same instance it was given, once its fields
    // are set.
    return MembersInjectors.injectMembers(membersInjector, new WxLoginPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<WxLoginPresenter> create(MembersInjector<WxLoginPresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new WxLoginPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
