/*
 * Injects a SizeDialog by writing the provider's SizePresenterImpl into its presenter field,
 * replacing any earlier value.
 */
package com.jalberia.blackmarket.injection.activity;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ActivityFieldInjector implements MembersInjector<SizeDialog> {
  private final Provider<SizePresenterImpl> provider;

  public ActivityFieldInjector(Provider<SizePresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<SizeDialog> create(Provider<SizePresenterImpl> provider) {
    return new ActivityFieldInjector(provider);
  }

  @Override
  public void injectMembers(SizeDialog instance) {
    // A null dialog throws NullPointerException with a fixed message, and the provider is
    // consulted only for non-null targets.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
