/*
 * Fills the presenter field of an already created OptionDialog from a Provider of
 * OptionPresenterImpl, following Dagger's MembersInjector contract.
 */
package com.jalberia.blackmarket.injection.dialog.adapter;

import com.jalberia.blackmarket.injection.adapter.OptionDialog;
import com.jalberia.blackmarket.injection.adapter.OptionPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldInjector implements MembersInjector<OptionDialog> {
  private final Provider<OptionPresenterImpl> provider;

  public FieldInjector(Provider<OptionPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<OptionDialog> create(Provider<OptionPresenterImpl> provider) {
    return new FieldInjector(provider);
  }

  @Override
  public void injectMembers(OptionDialog instance) {
    // The null check runs before provider.get(), so a missing dialog never causes a presenter to
    // be built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The field is written directly from another package, so OptionDialog.presenter has to stay
      // public. Each call asks the provider once.
      instance.presenter = provider.get();
    }
  }
}
