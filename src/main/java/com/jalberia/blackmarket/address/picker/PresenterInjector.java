/*
 * Assigns an AddressPickerPresenter to the presenter field of an AddressPickerDialog, taking it
 * from the given provider.
 */
package com.jalberia.blackmarket.address.picker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterInjector implements MembersInjector<AddressPickerDialog> {
  private final Provider<AddressPickerPresenter> provider;

  public PresenterInjector(Provider<AddressPickerPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<AddressPickerDialog> create(
      Provider<AddressPickerPresenter> provider) {
    return new PresenterInjector(provider);
  }

  @Override
  public void injectMembers(AddressPickerDialog instance) {
    // Rejects a null dialog with NullPointerException, and the provider is not called in that
    // case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider.get() per injection. Assigning directly needs the field to be accessible from
    // this package.
    instance.presenter = provider.get();
  }
}
