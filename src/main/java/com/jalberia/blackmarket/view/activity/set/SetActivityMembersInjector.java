/*
 * Gives a SetActivity its presenter by taking a SetPresenterImpl from the stored provider on each
 * injectMembers call; create and the constructor do nothing but keep that provider.
 */
package com.jalberia.blackmarket.view.activity.set;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetActivityMembersInjector implements MembersInjector<SetActivity> {
  private final Provider<SetPresenterImpl> presenterProvider;

  public SetActivityMembersInjector(Provider<SetPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SetActivity> create(
      Provider<SetPresenterImpl> presenterProvider) {
    return new SetActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SetActivity instance) {
    // Null is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Written straight into the activity's field, so that field must not be private.
    instance.presenter = presenterProvider.get();
  }
}
