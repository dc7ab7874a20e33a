/*
 * Injects an OptionSelectPresenterImpl into the presenter field of an OptionSelectDialog, taking
 * it from the given provider.
 */
package com.jalberia.blackmarket.optionselect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceInjector implements MembersInjector<OptionSelectDialog> {
  private final Provider<OptionSelectPresenterImpl> provider;

  public ServiceInjector(Provider<OptionSelectPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<OptionSelectDialog> create(
      Provider<OptionSelectPresenterImpl> provider) {
    return new ServiceInjector(provider);
  }

  @Override
  public void injectMembers(OptionSelectDialog instance) {
    // A null dialog throws NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls provider.get() once and replaces the current field value.
    instance.presenter = provider.get();
  }
}
