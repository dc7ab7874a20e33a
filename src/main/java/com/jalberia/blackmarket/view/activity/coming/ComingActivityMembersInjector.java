/*
 * Injects a ComingActivity by setting its presenter field to whatever the ComingPresenterImpl
 * provider returns, with one provider call per injection. The static create method only wraps the
 * constructor.
 */
package com.jalberia.blackmarket.view.activity.coming;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComingActivityMembersInjector implements MembersInjector<ComingActivity> {
  private final Provider<ComingPresenterImpl> presenterProvider;

  public ComingActivityMembersInjector(Provider<ComingPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComingActivity> create(
      Provider<ComingPresenterImpl> presenterProvider) {
    return new ComingActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComingActivity instance) {
    // A null target is rejected up front, so nothing is fetched from the provider for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
