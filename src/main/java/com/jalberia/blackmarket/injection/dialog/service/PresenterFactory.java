/*
 * Produces ShipmentPresenterImpl instances for Dagger through the Factory interface. Each get()
 * call constructs a new presenter, passing it the Activity and Retrofit currently supplied by the
 * two providers. It then applies membersInjector before returning the presenter. The static create
 * method wires the same dependencies as the constructor.
 */
package com.jalberia.blackmarket.injection.dialog.service;

import com.jalberia.blackmarket.injection.service.ShipmentPresenterImpl;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<ShipmentPresenterImpl> {
  private final MembersInjector<ShipmentPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public PresenterFactory(MembersInjector<ShipmentPresenterImpl> membersInjector,
                        Provider<Activity> activityProvider,
                        Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShipmentPresenterImpl get() {
    // The providers are consulted on every call. Whether the Activity or Retrofit is reused across
    // presenters is governed by their bindings.
    ShipmentPresenterImpl presenter = new ShipmentPresenterImpl(activityProvider.get(), retrofitProvider.get());
    // Since member injection follows construction, values it sets are unavailable inside the
    // ShipmentPresenterImpl constructor.
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }

  public static Factory<ShipmentPresenterImpl> create(MembersInjector<ShipmentPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
