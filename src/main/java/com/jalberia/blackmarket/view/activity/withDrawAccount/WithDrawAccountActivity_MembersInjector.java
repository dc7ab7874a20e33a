/*
 * Sets the presenter field of a WithDrawAccountActivity from a provider held since construction,
 * with create as a static shortcut to the constructor.
 */
package com.jalberia.blackmarket.view.activity.withDrawAccount;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithDrawAccountActivity_MembersInjector
    implements MembersInjector<WithDrawAccountActivity> {
  private final Provider<WithDrawAccountPresenter> presenterProvider;

  public WithDrawAccountActivity_MembersInjector(
      Provider<WithDrawAccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WithDrawAccountActivity> create(
      Provider<WithDrawAccountPresenter> presenterProvider) {
    return new WithDrawAccountActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WithDrawAccountActivity instance) {
    // A null target fails here with a NullPointerException before the provider is touched;
    // otherwise each call assigns whatever the provider's get returns.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
