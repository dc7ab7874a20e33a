/*
 * Sets the presenter field of a PaymentDialog from a PayPresenter provider. The PresenterFactory
 * in this package has a matching type and builds that presenter from an Activity and a Retrofit.
 */
package com.jalberia.blackmarket.injection.generated.pay;

import com.jalberia.blackmarket.injection.generated.fourth.PayPresenter;
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControllerMembersInjector implements MembersInjector<PaymentDialog> {
  private final Provider<PayPresenter> presenterProvider;

  public ControllerMembersInjector(Provider<PayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentDialog> create(Provider<PayPresenter> presenterProvider) {
    return new ControllerMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaymentDialog instance) {
    // Rejects a null dialog with a NullPointerException before calling the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called once for each injection. Calling this again on the same dialog swaps
    // in the result of the new get().
    instance.presenter = presenterProvider.get();
  }
}
