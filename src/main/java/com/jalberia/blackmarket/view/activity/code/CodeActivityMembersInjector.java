/*
 * Fills the presenter field of a CodeActivity with a CodePresenterImpl from the held provider,
 * through Dagger's MembersInjector interface. The static create method and the constructor build
 * the same injector.
 */
package com.jalberia.blackmarket.view.activity.code;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CodeActivityMembersInjector implements MembersInjector<CodeActivity> {
  private final Provider<CodePresenterImpl> presenterProvider;

  public CodeActivityMembersInjector(Provider<CodePresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CodeActivity> create(
      Provider<CodePresenterImpl> presenterProvider) {
    return new CodeActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CodeActivity instance) {
    // A null target fails fast, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
