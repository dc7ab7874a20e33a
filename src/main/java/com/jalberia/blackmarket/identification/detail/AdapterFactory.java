/*
 * Produces IdentificationOrderPresenterImpl instances for dependency injection. Each get() fetches
 * the Activity and Retrofit from the stored providers, builds a fresh presenter with them, and
 * hands it to the members injector. The members injector sets any injected members before the
 * presenter is returned, and create() simply wraps the constructor.
 */
package com.jalberia.blackmarket.identification.detail;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class AdapterFactory implements Factory<IdentificationOrderPresenterImpl> {
  private final MembersInjector<IdentificationOrderPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public AdapterFactory(
      MembersInjector<IdentificationOrderPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IdentificationOrderPresenterImpl get() {
    // Because the presenter is built before member injection, its constructor can use only the
    // Activity and Retrofit passed in, not injected fields.
    return MembersInjectors.injectMembers(
        membersInjector,
        new IdentificationOrderPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<IdentificationOrderPresenterImpl> create(
      MembersInjector<IdentificationOrderPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new AdapterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
