/*
 * Injects the presenter field of the SizeDialog from the injection.fragment package, pulling a
 * SizePresenterImpl from a Provider on each injectMembers call.
 */
package com.jalberia.blackmarket.injection.dialog.fragment;

import com.jalberia.blackmarket.injection.fragment.SizeDialog;
import com.jalberia.blackmarket.injection.fragment.SizePresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldInjector implements MembersInjector<SizeDialog> {
  private final Provider<SizePresenterImpl> provider;

  public FieldInjector(Provider<SizePresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<SizeDialog> create(Provider<SizePresenterImpl> provider) {
    return new FieldInjector(provider);
  }

  @Override
  public void injectMembers(SizeDialog instance) {
    // Null targets fail fast, before provider.get() runs, so no presenter is built for them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // This direct assignment from another package works only while SizeDialog.presenter is
      // public.
      instance.presenter = provider.get();
    }
  }
}
