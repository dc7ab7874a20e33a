/*
 * Sets the presenter field of a WithDrawActivity from the provider it was built with; create is a
 * static shortcut to the constructor.
 */
package com.jalberia.blackmarket.view.activity.withdraw;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithDrawActivity_MembersInjector implements MembersInjector<WithDrawActivity> {
  private final Provider<WithDrawPresenterImpl> presenterProvider;

  public WithDrawActivity_MembersInjector(Provider<WithDrawPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WithDrawActivity> create(
      Provider<WithDrawPresenterImpl> presenterProvider) {
    return new WithDrawActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WithDrawActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new value from the provider; a null target is rejected above before that
    // happens.
    instance.presenter = presenterProvider.get();
  }
}
