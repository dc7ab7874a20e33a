/*
 * Builds WebPresenterImpl objects: get pulls an Activity and a Retrofit from their providers,
 * passes both to the constructor, then hands the new object to the members injector before
 * returning it; create is a static shortcut to the constructor.
 */
package com.jalberia.blackmarket.view.activity.web;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WebPresenter_Factory implements Factory<WebPresenterImpl> {
  private final MembersInjector<WebPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public WebPresenter_Factory(
      MembersInjector<WebPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WebPresenterImpl get() {
    // Because new runs on every call, each get yields a distinct presenter, built from whatever
    // the two providers return at that moment.
    return MembersInjectors.injectMembers(
        membersInjector,
        new WebPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<WebPresenterImpl> create(
      MembersInjector<WebPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new WebPresenter_Factory(membersInjector, activityProvider, retrofitProvider);
  }
}
