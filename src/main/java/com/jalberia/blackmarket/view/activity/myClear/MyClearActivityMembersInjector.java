/*
 * Supplies a MyClearActivity with a MyClearPresenter taken from the stored provider. create and
 * the constructor only keep the provider. injectMembers does the work and must run before the
 * activity relies on its presenter field.
 */
package com.jalberia.blackmarket.view.activity.myClear;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyClearActivityMembersInjector implements MembersInjector<MyClearActivity> {
  private final Provider<MyClearPresenter> presenterProvider;

  public MyClearActivityMembersInjector(Provider<MyClearPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyClearActivity> create(
      Provider<MyClearPresenter> presenterProvider) {
    return new MyClearActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyClearActivity instance) {
    // Null input fails fast with a NullPointerException instead of silently skipping injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
