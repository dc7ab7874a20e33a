/*
 * Injects a NickNamePresenter into a NickNameActivity by taking it from the provider kept at
 * construction time. create is an equivalent static entry point. injectMembers must run on a
 * non-null activity before the activity calls into its presenter.
 */
package com.jalberia.blackmarket.view.activity.nickName;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NickNameActivityMembersInjector implements MembersInjector<NickNameActivity> {
  private final Provider<NickNamePresenter> presenterProvider;

  public NickNameActivityMembersInjector(Provider<NickNamePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NickNameActivity> create(
      Provider<NickNamePresenter> presenterProvider) {
    return new NickNameActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NickNameActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned on every call, so the latest provider result always wins.
    instance.presenter = presenterProvider.get();
  }
}
