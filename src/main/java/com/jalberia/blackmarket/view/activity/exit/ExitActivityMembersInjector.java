/*
 * Sets each ExitActivity's presenter field to an ExitPresenter from the held provider, with one
 * provider call per injection, through Dagger's MembersInjector interface.
 */
package com.jalberia.blackmarket.view.activity.exit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExitActivityMembersInjector implements MembersInjector<ExitActivity> {
  private final Provider<ExitPresenter> presenterProvider;

  public ExitActivityMembersInjector(Provider<ExitPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ExitActivity> create(
      Provider<ExitPresenter> presenterProvider) {
    return new ExitActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExitActivity instance) {
    // A null activity throws NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
