/*
 * Supplies BottomPresenter instances as a Dagger Factory. Each get() constructs a fresh presenter
 * from the current Activity and Retrofit providers, then applies membersInjector to it. The create
 * method offers a static route to the same constructor.
 */
package com.jalberia.blackmarket.injection.dialog.bottom;

import com.jalberia.blackmarket.dialog.bottom.BottomPresenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<BottomPresenter> {
  private final MembersInjector<BottomPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public PresenterFactory(MembersInjector<BottomPresenter> membersInjector,
                        Provider<Activity> activityProvider,
                        Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BottomPresenter get() {
    // The constructor arguments are fetched on every call. Sharing of the Activity or Retrofit
    // between presenters is decided by those providers, not here.
    BottomPresenter presenter = new BottomPresenter(activityProvider.get(), retrofitProvider.get());
    // Member injection comes after construction, so values it sets are not available inside the
    // BottomPresenter constructor.
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }

  public static Factory<BottomPresenter> create(MembersInjector<BottomPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
