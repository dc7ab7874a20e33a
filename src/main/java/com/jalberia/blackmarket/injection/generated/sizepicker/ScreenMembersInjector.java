/*
 * Sets the presenter field of a SizePickerDialog from a SizePickerPresenter provider. The
 * InteractorFactory in this package has the matching type and can act as that provider.
 */
package com.jalberia.blackmarket.injection.generated.sizepicker;

import com.jalberia.blackmarket.injection.generated.fifth.SizePickerDialog;
import com.jalberia.blackmarket.injection.generated.fifth.SizePickerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<SizePickerDialog> {
  private final Provider<SizePickerPresenter> interactorProvider;

  public ScreenMembersInjector(Provider<SizePickerPresenter> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<SizePickerDialog> create(Provider<SizePickerPresenter> interactorProvider) {
    return new ScreenMembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(SizePickerDialog instance) {
    // The null check comes before the provider call, so a null dialog causes no presenter to be
    // built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection. A second injection on the same dialog replaces the
    // presenter with the new get() result.
    instance.presenter = interactorProvider.get();
  }
}
