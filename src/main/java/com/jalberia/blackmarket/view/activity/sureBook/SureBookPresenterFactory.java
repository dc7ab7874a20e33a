/*
 * Yields a SureBookPresenter2 per get call. It passes an Activity and a Retrofit from their
 * providers to the presenter's constructor, runs the stored members injector over the result and
 * returns that object. The create method and the constructor only keep the three collaborators, so
 * nothing is built before get.
 */
package com.jalberia.blackmarket.view.activity.sureBook;

import android.app.Activity;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SureBookPresenterFactory implements Factory<SureBookPresenter2> {
  private final MembersInjector<SureBookPresenter2> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public SureBookPresenterFactory(
      MembersInjector<SureBookPresenter2> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<SureBookPresenter2> create(
      MembersInjector<SureBookPresenter2> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new SureBookPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public SureBookPresenter2 get() {
    // Member injection follows construction, so the constructor sees injected fields still unset;
    // the activity provider is called ahead of the Retrofit provider.
    return MembersInjectors.injectMembers(
        membersInjector, new SureBookPresenter2(activityProvider.get(), retrofitProvider.get()));
  }
}
