/*
 * Fills a StartActivity's presenter field from the stored StartPresenterImpl provider each time
 * injectMembers runs; the create method and the constructor only hold that provider.
 */
package com.jalberia.blackmarket.view.activity.start;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartActivityMembersInjector implements MembersInjector<StartActivity> {
  private final Provider<StartPresenterImpl> presenterProvider;

  public StartActivityMembersInjector(Provider<StartPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StartActivity> create(
      Provider<StartPresenterImpl> presenterProvider) {
    return new StartActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // Fails before calling the provider, so nothing is fetched for a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is set from outside the activity and therefore cannot be private there.
    instance.presenter = presenterProvider.get();
  }
}
