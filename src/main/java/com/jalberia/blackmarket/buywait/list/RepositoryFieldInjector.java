/*
 * Sets the presenter field of an OrderListFragment from a BuyWaitPresenter provider. The field is
 * written directly, so it must stay non-private and visible to this package.
 */
package com.jalberia.blackmarket.buywait.list;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RepositoryFieldInjector implements MembersInjector<OrderListFragment> {
  private final Provider<BuyWaitPresenter> provider;

  public RepositoryFieldInjector(Provider<BuyWaitPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<OrderListFragment> create(Provider<BuyWaitPresenter> provider) {
    return new RepositoryFieldInjector(provider);
  }

  @Override
  public void injectMembers(OrderListFragment instance) {
    // A null fragment raises NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
