/*
 * Assigns a HomeActivity's presenter from a Provider of HomePresenterImpl. The value is fetched
 * anew from the Provider on each injectMembers call.
 */
package com.jalberia.blackmarket.view.activity.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {

  private final Provider<HomePresenterImpl> presenterProvider;

  public HomeActivity_MembersInjector(Provider<HomePresenterImpl> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  /**
   * Equivalent to the constructor, but the result is typed as MembersInjector.
   */
  public static MembersInjector<HomeActivity> create(Provider<HomePresenterImpl> presenterProvider) {

    return new HomeActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(HomeActivity instance) {

    // Throws a NullPointerException with a clear message instead of failing inside the assignment.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // presenter is written from outside HomeActivity, so it must stay non-private.
    instance.presenter = presenterProvider.get();

  }

}
