/*
 * Supplies BuyWaitPresenter instances to the injection graph. It pulls an Activity and a Retrofit
 * from their providers, constructs the presenter with them, and then lets the members injector
 * fill any injected fields or methods. Nothing is cached, so every get() yields a separate
 * presenter.
 */
package com.jalberia.blackmarket.buywait.list;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class RepositoryFactory implements Factory<BuyWaitPresenter> {
  private final MembersInjector<BuyWaitPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public RepositoryFactory(
      MembersInjector<BuyWaitPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BuyWaitPresenter get() {
    // MembersInjectors.injectMembers returns the same object it injected, so the caller receives
    // this presenter after member injection.
    return MembersInjectors.injectMembers(
        membersInjector,
        new BuyWaitPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<BuyWaitPresenter> create(
      MembersInjector<BuyWaitPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new RepositoryFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
