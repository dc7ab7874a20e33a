/*
 * Sets the presenter field of a CouponActivity to a CouponPresenter from the held provider, so the
 * activity gets its presenter without building it. The static create method and the constructor
 * both produce this injector.
 */
package com.jalberia.blackmarket.view.activity.coupon;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponActivityMembersInjector implements MembersInjector<CouponActivity> {
  private final Provider<CouponPresenter> presenterProvider;

  public CouponActivityMembersInjector(Provider<CouponPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CouponActivity> create(
      Provider<CouponPresenter> presenterProvider) {
    return new CouponActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CouponActivity instance) {
    // A null input throws at once, before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
