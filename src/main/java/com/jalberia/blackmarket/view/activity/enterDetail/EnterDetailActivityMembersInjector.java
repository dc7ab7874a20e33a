/*
 * Puts an EnterDetailPresenter into the presenter field of an EnterDetailActivity, calling the
 * held provider once per injectMembers call. The static create method just forwards to the
 * constructor and returns the MembersInjector type.
 */
package com.jalberia.blackmarket.view.activity.enterDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnterDetailActivityMembersInjector implements MembersInjector<EnterDetailActivity> {
  private final Provider<EnterDetailPresenter> presenterProvider;

  public EnterDetailActivityMembersInjector(Provider<EnterDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EnterDetailActivity> create(
      Provider<EnterDetailPresenter> presenterProvider) {
    return new EnterDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EnterDetailActivity instance) {
    // A null activity is refused with a NullPointerException carrying a fixed message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
