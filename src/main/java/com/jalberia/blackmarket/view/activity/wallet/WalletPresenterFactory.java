/*
 * Delivers a WalletPresenterImpl on each get call. It builds the presenter from an Activity and a
 * Retrofit drawn from their providers at that moment, lets the stored members injector fill the
 * new object and returns it. The create method and the constructor only store these collaborators,
 * so construction waits for get.
 */
package com.jalberia.blackmarket.view.activity.wallet;

import android.app.Activity;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WalletPresenterFactory implements Factory<WalletPresenterImpl> {
  private final MembersInjector<WalletPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public WalletPresenterFactory(
      MembersInjector<WalletPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<WalletPresenterImpl> create(
      MembersInjector<WalletPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new WalletPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public WalletPresenterImpl get() {
    // The constructor runs before the members injector, so injected fields are unavailable inside
    // it; the activity provider is called before the Retrofit provider.
    return MembersInjectors.injectMembers(
        membersInjector, new WalletPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }
}
