/*
 * Sets the presenter of a BottomDialog from a Provider of BottomPresenter, following Dagger's
 * MembersInjector contract for an object constructed elsewhere.
 */
package com.jalberia.blackmarket.injection.dialog.bottom;

import com.jalberia.blackmarket.dialog.bottom.BottomDialog;
import com.jalberia.blackmarket.dialog.bottom.BottomPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldInjector implements MembersInjector<BottomDialog> {
  private final Provider<BottomPresenter> provider;

  public FieldInjector(Provider<BottomPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<BottomDialog> create(Provider<BottomPresenter> provider) {
    return new FieldInjector(provider);
  }

  @Override
  public void injectMembers(BottomDialog instance) {
    // A null dialog is rejected before provider.get() is reached, so no presenter is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The field is written directly across packages, so BottomDialog.presenter must remain
      // public.
      instance.presenter = provider.get();
    }
  }
}
