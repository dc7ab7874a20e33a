/*
 * Gives each EnteringActivity passed to injectMembers an EnteringPresenter from the held provider
 * by writing its presenter field directly. This requires that field to be reachable from this
 * package.
 */
package com.jalberia.blackmarket.view.activity.entering;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnteringActivityMembersInjector implements MembersInjector<EnteringActivity> {
  private final Provider<EnteringPresenter> presenterProvider;

  public EnteringActivityMembersInjector(Provider<EnteringPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EnteringActivity> create(
      Provider<EnteringPresenter> presenterProvider) {
    return new EnteringActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EnteringActivity instance) {
    // The null check runs first, so a missing target is reported before any presenter is
    // requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
