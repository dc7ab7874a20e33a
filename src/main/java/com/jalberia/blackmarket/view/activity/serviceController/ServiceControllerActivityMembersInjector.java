/*
 * Sets a ServiceControllerActivity's presenter field from the stored provider of
 * ServiceControllerPresenterImpl. Building this class through create or the constructor fetches
 * nothing; only injectMembers asks the provider.
 */
package com.jalberia.blackmarket.view.activity.serviceController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceControllerActivityMembersInjector
    implements MembersInjector<ServiceControllerActivity> {
  private final Provider<ServiceControllerPresenterImpl> presenterProvider;

  public ServiceControllerActivityMembersInjector(
      Provider<ServiceControllerPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceControllerActivity> create(
      Provider<ServiceControllerPresenterImpl> presenterProvider) {
    return new ServiceControllerActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceControllerActivity instance) {
    // Checked before the provider is called, so a null activity never causes a presenter to be
    // requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field write from outside the activity, which needs the field to be visible within the
    // package.
    instance.presenter = presenterProvider.get();
  }
}
