/*
 * Writes a MySellPresenterImpl from the stored provider into a MySellActivity's presenter field.
 * create and the constructor do nothing beyond keeping the provider. Calling injectMembers is what
 * populates the field, and it must come before any use of the presenter.
 */
package com.jalberia.blackmarket.view.activity.mySell;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySellActivityMembersInjector implements MembersInjector<MySellActivity> {
  private final Provider<MySellPresenterImpl> presenterProvider;

  public MySellActivityMembersInjector(Provider<MySellPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MySellActivity> create(
      Provider<MySellPresenterImpl> presenterProvider) {
    return new MySellActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MySellActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling this again swaps in the provider's current result.
    instance.presenter = presenterProvider.get();
  }
}
