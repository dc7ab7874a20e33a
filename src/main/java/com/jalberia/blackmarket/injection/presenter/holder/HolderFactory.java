/*
 * Produces RankingPresenterImpl instances for the injection graph. get() constructs a presenter
 * from the Activity and Retrofit providers and then lets the members injector complete it. The
 * providers are queried anew on every get(), so each presenter receives whatever those providers
 * return at that moment.
 */
package com.jalberia.blackmarket.injection.presenter.holder;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class HolderFactory implements Factory<RankingPresenterImpl> {
  private final MembersInjector<RankingPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public HolderFactory(
      MembersInjector<RankingPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RankingPresenterImpl get() {
    // Member injection runs on the fully constructed presenter, and that same instance is what
    // get() returns.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RankingPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<RankingPresenterImpl> create(
      MembersInjector<RankingPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new HolderFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
