/*
 * Injects a UserActivity by storing the stored provider's UserPresenter in its presenter field;
 * the provider is only asked when injectMembers runs.
 */
package com.jalberia.blackmarket.view.activity.user;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActivityMembersInjector implements MembersInjector<UserActivity> {
  private final Provider<UserPresenter> presenterProvider;

  public UserActivityMembersInjector(Provider<UserPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserActivity> create(
      Provider<UserPresenter> presenterProvider) {
    return new UserActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserActivity instance) {
    // Null is refused before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment from outside the activity, so the field must not be private.
    instance.presenter = presenterProvider.get();
  }
}
