/*
 * Fills the presenter field of a ShipmentDialog that was already constructed, taking a
 * ShipmentPresenterImpl from a Provider each time injectMembers is called.
 */
package com.jalberia.blackmarket.injection.dialog.service;

import com.jalberia.blackmarket.injection.service.ShipmentDialog;
import com.jalberia.blackmarket.injection.service.ShipmentPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldInjector implements MembersInjector<ShipmentDialog> {
  private final Provider<ShipmentPresenterImpl> provider;

  public FieldInjector(Provider<ShipmentPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<ShipmentDialog> create(Provider<ShipmentPresenterImpl> provider) {
    return new FieldInjector(provider);
  }

  @Override
  public void injectMembers(ShipmentDialog instance) {
    // The null check precedes provider.get(), so no presenter is built when there is no dialog to
    // receive it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // This is a direct write from another package, which requires ShipmentDialog.presenter to be
      // publicly accessible.
      instance.presenter = provider.get();
    }
  }
}
