/*
 * Supplies OptionSelectPresenterImpl objects. On each get() it requests an Activity and then a
 * Retrofit from the providers, builds a new OptionSelectPresenterImpl from them, passes it to the
 * members injector, and returns it. ServiceInjector in this package can use this factory as its
 * presenter source, because Factory extends Provider.
 */
package com.jalberia.blackmarket.optionselect;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceFactory implements Factory<OptionSelectPresenterImpl> {
  private final MembersInjector<OptionSelectPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceFactory(
      MembersInjector<OptionSelectPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<OptionSelectPresenterImpl> create(
      MembersInjector<OptionSelectPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public OptionSelectPresenterImpl get() {
    // Injected members are set only after the constructor returns. Every call produces a separate
    // presenter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new OptionSelectPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }
}
