/*
 * Sets the presenter field of a RechargeDialog from a RechargePresenter provider. The
 * InteractorFactory in this package is a factory of the matching type.
 */
package com.jalberia.blackmarket.injection.generated.recharge;

import com.jalberia.blackmarket.dialog.recharge.RechargeDialog;
import com.jalberia.blackmarket.dialog.recharge.RechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<RechargeDialog> {
  private final Provider<RechargePresenter> interactorProvider;

  public ScreenMembersInjector(Provider<RechargePresenter> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<RechargeDialog> create(Provider<RechargePresenter> interactorProvider) {
    return new ScreenMembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(RechargeDialog instance) {
    // A null dialog ends the call with a NullPointerException before any presenter is created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection. Repeating the injection replaces the current
    // presenter.
    instance.presenter = interactorProvider.get();
  }
}
