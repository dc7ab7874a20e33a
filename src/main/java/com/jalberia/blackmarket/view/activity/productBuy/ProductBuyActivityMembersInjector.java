/*
 * Supplies a ProductBuyActivity with a ProductBuyPresenterImpl from the stored provider. The
 * provider is typed to the concrete Impl class. create and the constructor just retain it, and
 * injectMembers must run before the activity uses its presenter field.
 */
package com.jalberia.blackmarket.view.activity.productBuy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductBuyActivityMembersInjector implements MembersInjector<ProductBuyActivity> {
  private final Provider<ProductBuyPresenterImpl> presenterProvider;

  public ProductBuyActivityMembersInjector(Provider<ProductBuyPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProductBuyActivity> create(
      Provider<ProductBuyPresenterImpl> presenterProvider) {
    return new ProductBuyActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProductBuyActivity instance) {
    // A null activity produces a NullPointerException with a fixed message, and the provider is
    // not consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
