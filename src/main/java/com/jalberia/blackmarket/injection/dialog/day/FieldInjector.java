/*
 * Injects a DayDialogPresenter into the presenter field of an existing DayDialogFragment, taking
 * the value from a Provider on each injectMembers call.
 */
package com.jalberia.blackmarket.injection.dialog.day;

import com.jalberia.blackmarket.dialog.day.DayDialogFragment;
import com.jalberia.blackmarket.dialog.day.DayDialogPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FieldInjector implements MembersInjector<DayDialogFragment> {
  private final Provider<DayDialogPresenter> provider;

  public FieldInjector(Provider<DayDialogPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<DayDialogFragment> create(Provider<DayDialogPresenter> provider) {
    return new FieldInjector(provider);
  }

  @Override
  public void injectMembers(DayDialogFragment instance) {
    // Null is refused before the provider is touched, so a missing fragment never triggers
    // presenter creation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // This is a direct write from another package, which requires DayDialogFragment.presenter to
      // be public.
      instance.presenter = provider.get();
    }
  }
}
