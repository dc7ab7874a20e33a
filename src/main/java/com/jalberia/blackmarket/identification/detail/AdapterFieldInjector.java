/*
 * Completes an IdentificationOrderFragment by storing a presenter obtained from the provider in
 * its presenter field. Each injectMembers call asks the provider again.
 */
package com.jalberia.blackmarket.identification.detail;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AdapterFieldInjector implements MembersInjector<IdentificationOrderFragment> {
  private final Provider<IdentificationOrderPresenterImpl> provider;

  public AdapterFieldInjector(Provider<IdentificationOrderPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<IdentificationOrderFragment> create(
      Provider<IdentificationOrderPresenterImpl> provider) {
    return new AdapterFieldInjector(provider);
  }

  @Override
  public void injectMembers(IdentificationOrderFragment instance) {
    // Rejects a null fragment with NullPointerException, so nothing is requested from the provider
    // for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
