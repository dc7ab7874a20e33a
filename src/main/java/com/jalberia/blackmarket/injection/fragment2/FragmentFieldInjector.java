/*
 * Gives a VerifyCodeDialog its presenter by assigning the WalletPayPresenterImpl returned from the
 * provider, with one provider call per injection.
 */
package com.jalberia.blackmarket.injection.fragment2;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FragmentFieldInjector implements MembersInjector<VerifyCodeDialog> {
  private final Provider<WalletPayPresenterImpl> provider;

  public FragmentFieldInjector(Provider<WalletPayPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<VerifyCodeDialog> create(
      Provider<WalletPayPresenterImpl> provider) {
    return new FragmentFieldInjector(provider);
  }

  @Override
  public void injectMembers(VerifyCodeDialog instance) {
    // Checking for null first means a null dialog fails here with a clear message rather than at
    // the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
