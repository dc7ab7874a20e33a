/*
 * Assigns the presenter of an InviteActivity from a Provider of InvitePresenterImpl, calling the
 * Provider once per injectMembers invocation.
 */
package com.jalberia.blackmarket.view.activity.invite;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteActivity_MembersInjector implements MembersInjector<InviteActivity> {

  private final Provider<InvitePresenterImpl> presenterProvider;

  public InviteActivity_MembersInjector(Provider<InvitePresenterImpl> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  /**
   * Builds the injector like the constructor does, exposed as MembersInjector.
   */
  public static MembersInjector<InviteActivity> create(Provider<InvitePresenterImpl> presenterProvider) {

    return new InviteActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(InviteActivity instance) {

    // An explicit check gives a null activity a readable error message.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // Because this class sets the field, presenter must be visible to it and so cannot be private.
    instance.presenter = presenterProvider.get();

  }

}
