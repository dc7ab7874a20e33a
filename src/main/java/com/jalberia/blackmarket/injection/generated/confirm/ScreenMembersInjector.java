/*
 * Sets the presenter field of a ConfirmDialog that was created elsewhere, taking the value from a
 * ConfirmPresenter provider. The InteractorFactory in this package has a type that fits that
 * provider.
 */
package com.jalberia.blackmarket.injection.generated.confirm;

import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog;
import com.jalberia.blackmarket.injection.generated.third.ConfirmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<ConfirmDialog> {
  private final Provider<ConfirmPresenter> interactorProvider;

  public ScreenMembersInjector(Provider<ConfirmPresenter> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<ConfirmDialog> create(Provider<ConfirmPresenter> interactorProvider) {
    return new ScreenMembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(ConfirmDialog instance) {
    // A null dialog is rejected before the provider is asked, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per call. Injecting the same dialog twice replaces its presenter
    // with whatever the second get() returns.
    instance.presenter = interactorProvider.get();
  }
}
