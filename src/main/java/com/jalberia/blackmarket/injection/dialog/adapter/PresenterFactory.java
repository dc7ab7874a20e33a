/*
 * Supplies OptionPresenterImpl objects as a Dagger Factory. Each get() builds a new presenter,
 * passing the Activity and Retrofit values from its two providers to the constructor. It then runs
 * membersInjector on the result before returning it. The static create method and the public
 * constructor wire the same three dependencies.
 */
package com.jalberia.blackmarket.injection.dialog.adapter;

import com.jalberia.blackmarket.injection.adapter.OptionPresenterImpl;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<OptionPresenterImpl> {
  private final MembersInjector<OptionPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public PresenterFactory(MembersInjector<OptionPresenterImpl> membersInjector,
                        Provider<Activity> activityProvider,
                        Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OptionPresenterImpl get() {
    // Both providers are asked on every call. Whether the Activity and Retrofit are shared between
    // presenters depends on how those providers are bound.
    OptionPresenterImpl presenter = new OptionPresenterImpl(activityProvider.get(), retrofitProvider.get());
    // Member injection runs only after construction, so anything it sets is not yet present while
    // the constructor runs.
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }

  public static Factory<OptionPresenterImpl> create(MembersInjector<OptionPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
