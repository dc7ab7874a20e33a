/*
 * Sets the presenter field of an EnteringDialog from an EnteringPresenter provider. The
 * InteractorFactory in this package is one object whose type fits that provider.
 */
package com.jalberia.blackmarket.injection.generated.entering;

import com.jalberia.blackmarket.dialog.entering.EnteringDialog;
import com.jalberia.blackmarket.dialog.entering.EnteringPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<EnteringDialog> {
  private final Provider<EnteringPresenter> interactorProvider;

  public ScreenMembersInjector(Provider<EnteringPresenter> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<EnteringDialog> create(Provider<EnteringPresenter> interactorProvider) {
    return new ScreenMembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(EnteringDialog instance) {
    // A null dialog fails here with a NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called once for each injection. Injecting again overwrites the field with a
    // fresh get() result.
    instance.presenter = interactorProvider.get();
  }
}
