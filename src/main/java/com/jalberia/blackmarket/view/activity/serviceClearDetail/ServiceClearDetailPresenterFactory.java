/*
 * Builds a ServiceClearDetailPresenter2 on each get call. It passes an Activity and a Retrofit
 * from their providers to the presenter's constructor, then runs the stored members injector over
 * the new object and returns that same object. The create method and the constructor only keep
 * these three collaborators, so nothing is built until get runs.
 */
package com.jalberia.blackmarket.view.activity.serviceClearDetail;

import android.app.Activity;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceClearDetailPresenterFactory
    implements Factory<ServiceClearDetailPresenter2> {
  private final MembersInjector<ServiceClearDetailPresenter2> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceClearDetailPresenterFactory(
      MembersInjector<ServiceClearDetailPresenter2> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<ServiceClearDetailPresenter2> create(
      MembersInjector<ServiceClearDetailPresenter2> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceClearDetailPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public ServiceClearDetailPresenter2 get() {
    // Constructor first, members injector second, so any fields the injector sets are still unset
    // while the presenter's constructor runs; Java's left-to-right argument order asks the
    // activity provider before the Retrofit provider.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ServiceClearDetailPresenter2(activityProvider.get(), retrofitProvider.get()));
  }
}
