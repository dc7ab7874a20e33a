/*
 * Builds RankingModel objects on request. Each get() call reads an Activity and a Retrofit from
 * the two providers, constructs a new RankingModel with them, runs the members injector on it, and
 * returns that object. The providers are read only inside get(), so the factory keeps no
 * RankingModel between calls. create() only wraps the constructor.
 */
package com.jalberia.blackmarket.activities;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ActivityFactory implements Factory<RankingModel> {
  private final MembersInjector<RankingModel> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ActivityFactory(
      MembersInjector<RankingModel> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<RankingModel> create(
      MembersInjector<RankingModel> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ActivityFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public RankingModel get() {
    // The constructor runs before member injection, so fields set by the injector are still unset
    // while the RankingModel constructor runs. Each call yields a distinct object.
    return MembersInjectors.injectMembers(
        membersInjector, new RankingModel(activityProvider.get(), retrofitProvider.get()));
  }
}
