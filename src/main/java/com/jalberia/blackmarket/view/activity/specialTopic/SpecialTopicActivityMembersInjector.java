/*
 * Assigns a SpecialTopicActivity's presenter from the stored SpecialTopicPresenterImpl provider.
 * Creating this injector fetches nothing; the provider is asked once per injectMembers call.
 */
package com.jalberia.blackmarket.view.activity.specialTopic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialTopicActivityMembersInjector
    implements MembersInjector<SpecialTopicActivity> {
  private final Provider<SpecialTopicPresenterImpl> presenterProvider;

  public SpecialTopicActivityMembersInjector(
      Provider<SpecialTopicPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SpecialTopicActivity> create(
      Provider<SpecialTopicPresenterImpl> presenterProvider) {
    return new SpecialTopicActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SpecialTopicActivity instance) {
    // A null activity throws here, before the provider is consulted, so no presenter is requested
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct write from another class, so the field must be reachable from this package.
    instance.presenter = presenterProvider.get();
  }
}
