/*
 * Fills the presenter field of a ServiceClearDetailActivity with whatever the stored presenter
 * provider returns. The create method and the constructor only keep that provider, and every
 * injectMembers call asks it again.
 */
package com.jalberia.blackmarket.view.activity.serviceClearDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceClearDetailActivityMembersInjector
    implements MembersInjector<ServiceClearDetailActivity> {
  private final Provider<ServiceClearDetailPresenter2> presenterProvider;

  public ServiceClearDetailActivityMembersInjector(
      Provider<ServiceClearDetailPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceClearDetailActivity> create(
      Provider<ServiceClearDetailPresenter2> presenterProvider) {
    return new ServiceClearDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceClearDetailActivity instance) {
    // A null target fails at once, before the provider is asked for anything, so no presenter is
    // obtained and then dropped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned directly from this class, so the activity's presenter field cannot be private.
    instance.presenter = presenterProvider.get();
  }
}
