/*
 * Makes EnteringPresenter instances through Dagger's Factory contract. The Activity and Retrofit
 * providers feed the constructor, and the stored members injector then completes the new object
 * before it is returned. create offers the same construction as a static method returning the
 * Factory type.
 */
package com.jalberia.blackmarket.view.activity.entering;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EnteringPresenterFactory implements Factory<EnteringPresenter> {
  private final MembersInjector<EnteringPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public EnteringPresenterFactory(
      MembersInjector<EnteringPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EnteringPresenter get() {
    // The providers are called in argument order, Activity first. An exception from either one
    // propagates, and no presenter is returned.
    return MembersInjectors.injectMembers(
        membersInjector, new EnteringPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<EnteringPresenter> create(
      MembersInjector<EnteringPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new EnteringPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
