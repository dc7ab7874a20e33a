/*
 * Builds MorePresenter objects on demand. get takes one Activity and one Retrofit from the stored
 * providers and passes them to the presenter's constructor. It then applies the stored members
 * injector to the new object and returns it. Nothing is cached, so every get call creates a
 * separate presenter. create is a static shortcut for the constructor.
 */
package com.jalberia.blackmarket.view.activity.more;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MorePresenterFactory implements Factory<MorePresenter> {
  private final MembersInjector<MorePresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public MorePresenterFactory(MembersInjector<MorePresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MorePresenter get() {
    // Java evaluates arguments left to right, so the activity is fetched before Retrofit.
    // Injection runs only after construction, so the constructor cannot see injected fields.
    return MembersInjectors.injectMembers(membersInjector, new MorePresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<MorePresenter> create(MembersInjector<MorePresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new MorePresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
