/*
 * Puts a SureBookPresenter2 from the stored provider into a SureBookActivity's presenter field;
 * nothing is fetched when the injector is created, only when injectMembers is called.
 */
package com.jalberia.blackmarket.view.activity.sureBook;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SureBookActivityMembersInjector implements MembersInjector<SureBookActivity> {
  private final Provider<SureBookPresenter2> presenterProvider;

  public SureBookActivityMembersInjector(Provider<SureBookPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SureBookActivity> create(
      Provider<SureBookPresenter2> presenterProvider) {
    return new SureBookActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SureBookActivity instance) {
    // The null check comes before the provider call, so a null activity triggers no presenter
    // lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Written directly from this class, which requires the activity field not to be private.
    instance.presenter = presenterProvider.get();
  }
}
