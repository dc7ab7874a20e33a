/*
 * Supplies FundDetailPresenterImpl instances. get pulls an Activity and a Retrofit from their
 * providers, constructs the presenter with them, and lets the members injector fill any remaining
 * fields before returning it. A new presenter is built on every call, while the providers and the
 * injector stay the same for the factory's lifetime.
 */
package com.jalberia.blackmarket.view.activity.fundDetail;

import android.app.Activity;

import dagger.MembersInjector;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FundDetailPresenter_Factory implements Factory<FundDetailPresenterImpl> {

  /**
   * Used only after construction, inside get.
   */
  private final MembersInjector<FundDetailPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public FundDetailPresenter_Factory(

      MembersInjector<FundDetailPresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    this.membersInjector = membersInjector;

    this.activityProvider = activityProvider;

    this.retrofitProvider = retrofitProvider;

  }

  @Override

  public FundDetailPresenterImpl get() {

    // Both providers are read once per call, activity first, in the constructor's parameter order.
    FundDetailPresenterImpl presenter =

        new FundDetailPresenterImpl(activityProvider.get(), retrofitProvider.get());

    MembersInjectors.injectMembers(membersInjector, presenter);

    return presenter;

  }

  /**
   * Returns a new factory typed as Factory, with the same effect as calling the constructor.
   */
  public static Factory<FundDetailPresenterImpl> create(

      MembersInjector<FundDetailPresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    return new FundDetailPresenter_Factory(membersInjector, activityProvider, retrofitProvider);

  }

}
