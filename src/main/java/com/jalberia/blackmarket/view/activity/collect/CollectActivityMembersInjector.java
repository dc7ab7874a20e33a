/*
 * Assigns a CollectPresenterImpl from the held provider to the presenter field of each
 * CollectActivity passed in, through Dagger's MembersInjector interface. The field must be visible
 * within this package for the direct assignment to compile.
 */
package com.jalberia.blackmarket.view.activity.collect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectActivityMembersInjector implements MembersInjector<CollectActivity> {
  private final Provider<CollectPresenterImpl> presenterProvider;

  public CollectActivityMembersInjector(Provider<CollectPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectActivity> create(
      Provider<CollectPresenterImpl> presenterProvider) {
    return new CollectActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectActivity instance) {
    // A null target raises NullPointerException, and the provider is not called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
