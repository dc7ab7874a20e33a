/*
 * Sets the presenter field of a ShareDialog from a SharePresenterImpl provider, for example a
 * ModelFactory.
 */
package com.jalberia.blackmarket.models;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModelInjector implements MembersInjector<ShareDialog> {
  private final Provider<SharePresenterImpl> provider;

  public ModelInjector(Provider<SharePresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<ShareDialog> create(Provider<SharePresenterImpl> provider) {
    return new ModelInjector(provider);
  }

  @Override
  public void injectMembers(ShareDialog instance) {
    // Null is refused with NullPointerException, and the provider is not called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must be visible to this package.
    instance.presenter = provider.get();
  }
}
