/*
 * Fills the presenter field of a RankingDialog from a RankingModel provider. Factory extends
 * Provider, so an ActivityFactory can be passed to create() here.
 */
package com.jalberia.blackmarket.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityInjector implements MembersInjector<RankingDialog> {
  private final Provider<RankingModel> provider;

  public ActivityInjector(Provider<RankingModel> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RankingDialog> create(Provider<RankingModel> provider) {
    return new ActivityInjector(provider);
  }

  @Override
  public void injectMembers(RankingDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls provider.get() once per injection. The field must stay visible to this package, or
    // this assignment will not compile.
    instance.presenter = provider.get();
  }
}
