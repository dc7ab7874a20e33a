/*
 * Creates MyAddressPresenter instances for injection. Each get call pulls an Activity and a
 * Retrofit from the stored providers, constructs the presenter with them, and applies the members
 * injector before returning it. No instance is reused between calls. A null provider passed to
 * create or the constructor only shows up when get runs, as a NullPointerException.
 */
package com.jalberia.blackmarket.view.activity.myAddress;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyAddressPresenterFactory implements Factory<MyAddressPresenter> {
  private final MembersInjector<MyAddressPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public MyAddressPresenterFactory(MembersInjector<MyAddressPresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyAddressPresenter get() {
    // The constructor runs first and member injection second, so fields the injector sets are
    // still unset while the constructor executes.
    return MembersInjectors.injectMembers(membersInjector, new MyAddressPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<MyAddressPresenter> create(
      MembersInjector<MyAddressPresenter> membersInjector, Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new MyAddressPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
