/*
 * Turns an Activity provider and a Retrofit provider into new MyClearPresenter instances. get
 * reads one value from each provider, constructs the presenter, then lets the members injector set
 * its remaining fields before handing it out. Every call builds a distinct object.
 */
package com.jalberia.blackmarket.view.activity.myClear;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyClearPresenterFactory implements Factory<MyClearPresenter> {
  private final MembersInjector<MyClearPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public MyClearPresenterFactory(MembersInjector<MyClearPresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyClearPresenter get() {
    // The activity provider is consulted before the Retrofit provider, because Java evaluates
    // arguments left to right. Injection follows construction.
    return MembersInjectors.injectMembers(membersInjector, new MyClearPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<MyClearPresenter> create(
      MembersInjector<MyClearPresenter> membersInjector, Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new MyClearPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
