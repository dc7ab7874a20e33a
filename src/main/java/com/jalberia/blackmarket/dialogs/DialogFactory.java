/*
 * Creates SizeSelectPresenterImpl instances. Each get() call takes an Activity and a Retrofit from
 * the providers, constructs a presenter with them, passes it through the members injector, and
 * returns the result. The factory holds only the three collaborators given at construction, so
 * every call builds a new presenter.
 */
package com.jalberia.blackmarket.dialogs;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DialogFactory implements Factory<SizeSelectPresenterImpl> {
  private final MembersInjector<SizeSelectPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DialogFactory(
      MembersInjector<SizeSelectPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<SizeSelectPresenterImpl> create(
      MembersInjector<SizeSelectPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new DialogFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public SizeSelectPresenterImpl get() {
    // Both providers are queried on every call. Whether they hand back shared or new objects
    // depends on the providers passed in.
    return MembersInjectors.injectMembers(
        membersInjector, new SizeSelectPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }
}
