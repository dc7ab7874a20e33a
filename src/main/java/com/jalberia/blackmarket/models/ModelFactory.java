/*
 * Produces SharePresenterImpl instances. Every get() call obtains an Activity and a Retrofit from
 * its providers, constructs a fresh SharePresenterImpl, lets the members injector populate its
 * injected members, and returns it. No instance is kept between calls, so callers that need one
 * shared presenter must reuse the first result themselves.
 */
package com.jalberia.blackmarket.models;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModelFactory implements Factory<SharePresenterImpl> {
  private final MembersInjector<SharePresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ModelFactory(
      MembersInjector<SharePresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<SharePresenterImpl> create(
      MembersInjector<SharePresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ModelFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public SharePresenterImpl get() {
    // The order is construction first, then injection, then return of the same instance.
    return MembersInjectors.injectMembers(
        membersInjector, new SharePresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }
}
