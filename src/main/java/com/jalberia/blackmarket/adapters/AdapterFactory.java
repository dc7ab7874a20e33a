/*
 * Supplies PriceFilterModel instances. Every get() fetches an Activity and a Retrofit from its
 * providers, passes both to a new PriceFilterModel, hands that object to the members injector, and
 * returns it. Nothing is cached, so two get() calls give two separate models.
 */
package com.jalberia.blackmarket.adapters;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AdapterFactory implements Factory<PriceFilterModel> {
  private final MembersInjector<PriceFilterModel> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public AdapterFactory(
      MembersInjector<PriceFilterModel> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<PriceFilterModel> create(
      MembersInjector<PriceFilterModel> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new AdapterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public PriceFilterModel get() {
    // Argument order matches the PriceFilterModel constructor: activity first, then retrofit.
    // MembersInjectors.injectMembers returns the same instance after injecting its members.
    return MembersInjectors.injectMembers(
        membersInjector, new PriceFilterModel(activityProvider.get(), retrofitProvider.get()));
  }
}
