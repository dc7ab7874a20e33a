/*
 * Injects a RankingFragment by assigning the provider's RankingPresenterImpl to its presenter
 * field. The field is set directly, so it must remain accessible from this package.
 */
package com.jalberia.blackmarket.injection.presenter.holder;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class HolderFieldInjector implements MembersInjector<RankingFragment> {
  private final Provider<RankingPresenterImpl> provider;

  public HolderFieldInjector(Provider<RankingPresenterImpl> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RankingFragment> create(
      Provider<RankingPresenterImpl> provider) {
    return new HolderFieldInjector(provider);
  }

  @Override
  public void injectMembers(RankingFragment instance) {
    // Null targets throw NullPointerException, and the provider is left untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
