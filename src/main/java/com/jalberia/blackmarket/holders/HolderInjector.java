/*
 * Puts a CollectPresenterImpl into the presenter field of a CollectDialog. A HolderFactory fits as
 * the provider, since Factory extends Provider.
 */
package com.jalberia.blackmarket.holders;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HolderInjector implements MembersInjector<CollectDialog> {
  private final Provider<CollectPresenterImpl> provider;

  public HolderInjector(Provider<CollectPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<CollectDialog> create(
      Provider<CollectPresenterImpl> provider) {
    return new HolderInjector(provider);
  }

  @Override
  public void injectMembers(CollectDialog instance) {
    // NullPointerException on a null dialog, thrown before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per injection, overwriting the field.
    instance.presenter = provider.get();
  }
}
