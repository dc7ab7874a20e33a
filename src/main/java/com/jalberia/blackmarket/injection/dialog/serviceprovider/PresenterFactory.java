/*
 * Acts as the Dagger Factory for ServiceProviderPresenter. Every get() creates a new presenter
 * from the Activity and Retrofit obtained from its providers. It then runs the stored
 * membersInjector on that presenter and returns it. The create method offers a static way to build
 * the same factory as the constructor.
 */
package com.jalberia.blackmarket.injection.dialog.serviceprovider;

import com.jalberia.blackmarket.dialog.serviceprovider.ServiceProviderPresenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<ServiceProviderPresenter> {
  private final MembersInjector<ServiceProviderPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public PresenterFactory(MembersInjector<ServiceProviderPresenter> membersInjector,
                        Provider<Activity> activityProvider,
                        Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceProviderPresenter get() {
    // Both providers are queried again on each call. Whether presenters end up sharing the same
    // Activity or Retrofit depends on how those providers are bound.
    ServiceProviderPresenter presenter = new ServiceProviderPresenter(activityProvider.get(), retrofitProvider.get());
    // Injection happens after the constructor returns, so anything it sets cannot be used while
    // ServiceProviderPresenter's constructor runs.
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }

  public static Factory<ServiceProviderPresenter> create(MembersInjector<ServiceProviderPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
