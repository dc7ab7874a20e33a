/*
 * Produces AddressPickerPresenter objects. On each get() it asks the Activity provider and then
 * the Retrofit provider for a value, builds a new presenter from the pair, and lets the members
 * injector fill the presenter's injected members before returning it. PresenterInjector in this
 * package can take this factory as its Provider, because Factory extends Provider.
 */
package com.jalberia.blackmarket.address.picker;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<AddressPickerPresenter> {
  private final MembersInjector<AddressPickerPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public PresenterFactory(
      MembersInjector<AddressPickerPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<AddressPickerPresenter> create(
      MembersInjector<AddressPickerPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public AddressPickerPresenter get() {
    // Injection happens after construction, so the presenter constructor cannot rely on injected
    // fields.
    return MembersInjectors.injectMembers(
        membersInjector, new AddressPickerPresenter(activityProvider.get(), retrofitProvider.get()));
  }
}
