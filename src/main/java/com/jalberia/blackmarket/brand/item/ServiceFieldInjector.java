/*
 * Fills the presenter field of a BrandItemFragment with whatever its provider returns, with one
 * provider call per injectMembers call.
 */
package com.jalberia.blackmarket.brand.item;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ServiceFieldInjector implements MembersInjector<BrandItemFragment> {
  private final Provider<BrandItemPresenterImpl> provider;

  public ServiceFieldInjector(Provider<BrandItemPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<BrandItemFragment> create(Provider<BrandItemPresenterImpl> provider) {
    return new ServiceFieldInjector(provider);
  }

  @Override
  public void injectMembers(BrandItemFragment instance) {
    // Fails fast on null, so the provider is never asked for a presenter that would be discarded.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
