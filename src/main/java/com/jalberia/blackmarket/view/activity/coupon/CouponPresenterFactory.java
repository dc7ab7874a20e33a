/*
 * Dagger Factory for CouponPresenter. get takes the Activity and the Retrofit instance from their
 * providers, builds the presenter with them, runs the members injector on it and returns it. The
 * members injector therefore always works on an object that is already constructed.
 */
package com.jalberia.blackmarket.view.activity.coupon;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CouponPresenterFactory implements Factory<CouponPresenter> {
  private final MembersInjector<CouponPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public CouponPresenterFactory(
      MembersInjector<CouponPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CouponPresenter get() {
    // Arguments are evaluated left to right, so the Activity provider runs first. If either
    // provider throws, construction stops before any injection happens.
    return MembersInjectors.injectMembers(
        membersInjector, new CouponPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<CouponPresenter> create(
      MembersInjector<CouponPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new CouponPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
