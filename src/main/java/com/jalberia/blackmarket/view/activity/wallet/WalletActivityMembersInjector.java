/*
 * Sets a WalletActivity's presenter to what the stored WalletPresenterImpl provider returns; the
 * create method and the constructor keep only the provider, and it is asked once per injectMembers
 * call.
 */
package com.jalberia.blackmarket.view.activity.wallet;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletActivityMembersInjector implements MembersInjector<WalletActivity> {
  private final Provider<WalletPresenterImpl> presenterProvider;

  public WalletActivityMembersInjector(Provider<WalletPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletActivity> create(
      Provider<WalletPresenterImpl> presenterProvider) {
    return new WalletActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletActivity instance) {
    // Stops before the provider is touched, so a null activity never requests a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Written from outside the activity, so the field must be visible within the package.
    instance.presenter = presenterProvider.get();
  }
}
