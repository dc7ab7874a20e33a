/*
 * Gives a MoreActivity its presenter by taking one MorePresenter from the stored provider and
 * writing it into the activity's presenter field. create and the constructor only keep the
 * provider, so injectMembers must run before the activity uses its presenter.
 */
package com.jalberia.blackmarket.view.activity.more;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreActivityMembersInjector implements MembersInjector<MoreActivity> {
  private final Provider<MorePresenter> presenterProvider;

  public MoreActivityMembersInjector(Provider<MorePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MoreActivity> create(Provider<MorePresenter> presenterProvider) {
    return new MoreActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MoreActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again and overwrites any presenter the activity already holds.
    instance.presenter = presenterProvider.get();
  }
}
