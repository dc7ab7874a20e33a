/*
 * Provides the injection.repository SizePresenterImpl as a Dagger Factory. A call to get() builds
 * a new presenter from the Activity and Retrofit providers. It then passes the presenter through
 * membersInjector and returns it. The create method builds the same instance as the constructor.
 */
package com.jalberia.blackmarket.injection.dialog.repository;

import com.jalberia.blackmarket.injection.repository.SizePresenterImpl;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<SizePresenterImpl> {
  private final MembersInjector<SizePresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public PresenterFactory(MembersInjector<SizePresenterImpl> membersInjector,
                        Provider<Activity> activityProvider,
                        Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SizePresenterImpl get() {
    // Both dependencies are requested anew on each call. Whether they are shared between
    // presenters depends on the providers' bindings.
    SizePresenterImpl presenter = new SizePresenterImpl(activityProvider.get(), retrofitProvider.get());
    // This step comes after construction, so anything it injects is not yet set while
    // SizePresenterImpl's constructor runs.
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }

  public static Factory<SizePresenterImpl> create(MembersInjector<SizePresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
