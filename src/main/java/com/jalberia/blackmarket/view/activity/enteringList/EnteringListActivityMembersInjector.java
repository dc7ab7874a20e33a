/*
 * Injects the presenter field of an EnteringListActivity with an EnteringListPresenter from the
 * held provider, through Dagger's MembersInjector interface. create is a static factory that only
 * calls the constructor.
 */
package com.jalberia.blackmarket.view.activity.enteringList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnteringListActivityMembersInjector implements MembersInjector<EnteringListActivity> {
  private final Provider<EnteringListPresenter> presenterProvider;

  public EnteringListActivityMembersInjector(Provider<EnteringListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EnteringListActivity> create(
      Provider<EnteringListPresenter> presenterProvider) {
    return new EnteringListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EnteringListActivity instance) {
    // Null is refused before the provider is touched. Otherwise exactly one provider call is made,
    // and its result overwrites any earlier presenter value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
