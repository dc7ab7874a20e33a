/*
 * Supplies a SetPresenterImpl on each get call by constructing it from an Activity and a Retrofit
 * obtained from their providers, then passing it through the stored members injector before
 * returning it. The create method and the constructor only store the three collaborators.
 */
package com.jalberia.blackmarket.view.activity.set;

import android.app.Activity;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SetPresenterFactory implements Factory<SetPresenterImpl> {
  private final MembersInjector<SetPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public SetPresenterFactory(
      MembersInjector<SetPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<SetPresenterImpl> create(
      MembersInjector<SetPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new SetPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public SetPresenterImpl get() {
    // Member injection runs only after the constructor returns, so the constructor cannot rely on
    // injected fields; the activity provider is called before the Retrofit provider.
    return MembersInjectors.injectMembers(
        membersInjector, new SetPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }
}
