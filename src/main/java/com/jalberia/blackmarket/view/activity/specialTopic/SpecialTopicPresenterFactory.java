/*
 * Creates a SpecialTopicPresenterImpl whenever get is called. It builds the presenter from an
 * Activity and a Retrofit taken from their providers, lets the stored members injector fill the
 * new object and returns it. The create method and the constructor only store the collaborators,
 * and nothing is built until get.
 */
package com.jalberia.blackmarket.view.activity.specialTopic;

import android.app.Activity;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SpecialTopicPresenterFactory implements Factory<SpecialTopicPresenterImpl> {
  private final MembersInjector<SpecialTopicPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public SpecialTopicPresenterFactory(
      MembersInjector<SpecialTopicPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<SpecialTopicPresenterImpl> create(
      MembersInjector<SpecialTopicPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new SpecialTopicPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public SpecialTopicPresenterImpl get() {
    // Construction precedes member injection, so injected fields are unset during the constructor;
    // arguments are evaluated left to right, so the activity provider is asked before the Retrofit
    // provider.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SpecialTopicPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }
}
