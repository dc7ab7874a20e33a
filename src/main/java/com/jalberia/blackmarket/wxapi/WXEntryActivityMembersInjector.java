/*
 * Sets one field on an activity that was built elsewhere. Each call takes a value from the
 * provider, and create does the same as the constructor.
 */
package com.jalberia.blackmarket.wxapi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of an existing WXEntryActivity; it never constructs the activity.
 */
public final class WXEntryActivityMembersInjector implements MembersInjector<WXEntryActivity> {
  private final Provider<WxLoginPresenter> presenterProvider;

  public WXEntryActivityMembersInjector(Provider<WxLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WXEntryActivity> create(Provider<WxLoginPresenter> presenterProvider) {
    return new WXEntryActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WXEntryActivity instance) {
    // A null instance fails here, before the provider is asked, so no presenter gets built for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether presenters are shared depends on
    // it.
    instance.presenter = presenterProvider.get();
  }
}
