/*
 * Injects a SizeSelectPresenterImpl into the presenter field of a SizeSelectDialog. A
 * DialogFactory can serve as the provider, since Factory extends Provider.
 */
package com.jalberia.blackmarket.dialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogInjector implements MembersInjector<SizeSelectDialog> {
  private final Provider<SizeSelectPresenterImpl> provider;

  public DialogInjector(Provider<SizeSelectPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<SizeSelectDialog> create(
      Provider<SizeSelectPresenterImpl> provider) {
    return new DialogInjector(provider);
  }

  @Override
  public void injectMembers(SizeSelectDialog instance) {
    // Null input throws NullPointerException, and no presenter is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any earlier presenter value on each call.
    instance.presenter = provider.get();
  }
}
