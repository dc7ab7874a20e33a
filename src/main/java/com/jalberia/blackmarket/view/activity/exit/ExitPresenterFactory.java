/*
 * Dagger Factory for ExitPresenter. get takes an Activity and a Retrofit from the stored
 * providers, passes them to the ExitPresenter constructor, and applies the stored members injector
 * to the result.
 */
package com.jalberia.blackmarket.view.activity.exit;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ExitPresenterFactory implements Factory<ExitPresenter> {
  private final MembersInjector<ExitPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ExitPresenterFactory(
      MembersInjector<ExitPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExitPresenter get() {
    // The object returned is the newly constructed one after injection, since
    // MembersInjectors.injectMembers returns its argument. Nothing is cached, so each get call
    // yields a distinct presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new ExitPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<ExitPresenter> create(
      MembersInjector<ExitPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ExitPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
