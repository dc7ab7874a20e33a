/*
 * Supplies a LoginActivity with a LoginPresenter2 taken from the stored Provider. The Provider is
 * read each time injectMembers is called.
 */
package com.jalberia.blackmarket.view.activity.login;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {

  private final Provider<LoginPresenter2> presenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter2> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  /**
   * Same result as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter2> presenterProvider) {

    return new LoginActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(LoginActivity instance) {

    // Fails on a null activity with a clear message before the Provider is asked.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // The field is set from this class, so it must not be private.
    instance.presenter = presenterProvider.get();

  }

}
