/*
 * Sets the presenter field of a WebActivity from a provider given at construction; create is a
 * static shortcut to the constructor.
 */
package com.jalberia.blackmarket.view.activity.web;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebActivity_MembersInjector implements MembersInjector<WebActivity> {
  private final Provider<WebPresenterImpl> presenterProvider;

  public WebActivity_MembersInjector(Provider<WebPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebActivity> create(
      Provider<WebPresenterImpl> presenterProvider) {
    return new WebActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider anew on every call, after a null target has already been rejected with a
    // NullPointerException.
    instance.presenter = presenterProvider.get();
  }
}
