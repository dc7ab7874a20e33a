/*
 * Sets the presenter field of a MyAddressActivity from a MyAddressPresenter provider. The static
 * create method and the constructor both just wrap that provider. injectMembers must be called on
 * a live activity before the activity touches its presenter.
 */
package com.jalberia.blackmarket.view.activity.myAddress;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAddressActivityMembersInjector implements MembersInjector<MyAddressActivity> {
  private final Provider<MyAddressPresenter> presenterProvider;

  public MyAddressActivityMembersInjector(Provider<MyAddressPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyAddressActivity> create(
      Provider<MyAddressPresenter> presenterProvider) {
    return new MyAddressActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyAddressActivity instance) {
    // A null activity is rejected here with a NullPointerException, so no provider call happens
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
