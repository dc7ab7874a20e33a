/*
 * Supplies WalletPayPresenterImpl instances. get() reads one Activity and one Retrofit from its
 * providers, constructs the presenter with both, and runs the members injector over it before
 * returning it. No instance is reused, so any sharing of a single presenter has to be arranged by
 * the caller of get().
 */
package com.jalberia.blackmarket.injection.fragment2;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class FragmentFactory implements Factory<WalletPayPresenterImpl> {
  private final MembersInjector<WalletPayPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public FragmentFactory(
      MembersInjector<WalletPayPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WalletPayPresenterImpl get() {
    // Field and method injection through membersInjector happens only after the constructor has
    // completed.
    return MembersInjectors.injectMembers(
        membersInjector,
        new WalletPayPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<WalletPayPresenterImpl> create(
      MembersInjector<WalletPayPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new FragmentFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
