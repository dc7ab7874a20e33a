/*
 * Creates SharePresenterImpl objects for Dagger through the Factory interface. Each get() calls
 * the constructor with the current Activity and Retrofit provider values. It then runs
 * membersInjector on the new presenter and returns it. The create method builds the same factory
 * as the constructor.
 */
package com.jalberia.blackmarket.injection.dialog.dialog;

import com.jalberia.blackmarket.injection.dialog.SharePresenterImpl;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<SharePresenterImpl> {
  private final MembersInjector<SharePresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public PresenterFactory(MembersInjector<SharePresenterImpl> membersInjector,
                        Provider<Activity> activityProvider,
                        Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SharePresenterImpl get() {
    // The providers are asked again on every get(). Reuse of the Activity or Retrofit across
    // presenters is decided by their bindings.
    SharePresenterImpl presenter = new SharePresenterImpl(activityProvider.get(), retrofitProvider.get());
    // Injection follows construction, so anything injected here is absent while the
    // SharePresenterImpl constructor executes.
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }

  public static Factory<SharePresenterImpl> create(MembersInjector<SharePresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
