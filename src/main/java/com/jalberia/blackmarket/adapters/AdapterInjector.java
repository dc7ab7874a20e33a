/*
 * Sets the presenter field of a PriceFilterDialog using a PriceFilterModel provider, such as the
 * AdapterFactory in this package.
 */
package com.jalberia.blackmarket.adapters;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdapterInjector implements MembersInjector<PriceFilterDialog> {
  private final Provider<PriceFilterModel> provider;

  public AdapterInjector(Provider<PriceFilterModel> provider) {
    this.provider = provider;
  }

  public static MembersInjector<PriceFilterDialog> create(
      Provider<PriceFilterModel> provider) {
    return new AdapterInjector(provider);
  }

  @Override
  public void injectMembers(PriceFilterDialog instance) {
    // A null dialog throws NullPointerException before the provider is touched, so no
    // PriceFilterModel is created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter the dialog already had.
    instance.presenter = provider.get();
  }
}
