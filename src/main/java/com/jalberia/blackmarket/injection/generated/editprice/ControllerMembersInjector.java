/*
 * Sets the presenter field of an EditMoneyDialogFragment from an EditMoneyPresenterImpl provider.
 * The PresenterFactory in this package matches that provider type, which links the fragment to a
 * presenter built with an Activity and a Retrofit.
 */
package com.jalberia.blackmarket.injection.generated.editprice;

import com.jalberia.blackmarket.editprice.EditMoneyDialogFragment;
import com.jalberia.blackmarket.editprice.EditMoneyPresenterImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControllerMembersInjector implements MembersInjector<EditMoneyDialogFragment> {
  private final Provider<EditMoneyPresenterImpl> presenterProvider;

  public ControllerMembersInjector(Provider<EditMoneyPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditMoneyDialogFragment> create(Provider<EditMoneyPresenterImpl> presenterProvider) {
    return new ControllerMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditMoneyDialogFragment instance) {
    // The null check comes first, so a null fragment causes a NullPointerException and no
    // presenter is built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per injection. If the provider creates a new object each time, every injected
    // fragment gets its own presenter.
    instance.presenter = presenterProvider.get();
  }
}
