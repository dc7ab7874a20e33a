/*
 * Produces a ServiceControllerPresenterImpl each time get is called. It constructs the presenter
 * with an Activity and a Retrofit drawn from their providers at that moment, hands the result to
 * the stored members injector and returns the injected object. The create method and the
 * constructor only hold the collaborators.
 */
package com.jalberia.blackmarket.view.activity.serviceController;

import android.app.Activity;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceControllerPresenterFactory
    implements Factory<ServiceControllerPresenterImpl> {
  private final MembersInjector<ServiceControllerPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceControllerPresenterFactory(
      MembersInjector<ServiceControllerPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<ServiceControllerPresenterImpl> create(
      MembersInjector<ServiceControllerPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceControllerPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public ServiceControllerPresenterImpl get() {
    // The returned object is the one built here, after injection; anything the members injector
    // supplies is not yet set while the constructor body runs. The Activity is fetched before the
    // Retrofit.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ServiceControllerPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }
}
