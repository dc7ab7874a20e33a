/*
 * Produces ManagerAddressPresenterImpl instances for Dagger. On each get, one Activity and one
 * Retrofit are taken from the providers and passed to the presenter's constructor. The members
 * injector then completes the presenter before it is returned. The stored collaborators are fixed
 * at construction, and every get creates a new presenter.
 */
package com.jalberia.blackmarket.view.activity.managerAddress;

import android.app.Activity;

import dagger.MembersInjector;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ManagerAddressPresenter_Factory

    implements Factory<ManagerAddressPresenterImpl> {

  /**
   * Applied after the constructor runs, so fields it sets are not available inside the
   * constructor.
   */
  private final MembersInjector<ManagerAddressPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ManagerAddressPresenter_Factory(

      MembersInjector<ManagerAddressPresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    this.membersInjector = membersInjector;

    this.activityProvider = activityProvider;

    this.retrofitProvider = retrofitProvider;

  }

  @Override

  public ManagerAddressPresenterImpl get() {

    // The Activity precedes the Retrofit, matching the two-parameter constructor of
    // ManagerAddressPresenterImpl.
    ManagerAddressPresenterImpl presenter =

        new ManagerAddressPresenterImpl(activityProvider.get(), retrofitProvider.get());

    MembersInjectors.injectMembers(membersInjector, presenter);

    return presenter;

  }

  /**
   * Static creation method with the same effect as the constructor, returning the Factory
   * interface.
   */
  public static Factory<ManagerAddressPresenterImpl> create(

      MembersInjector<ManagerAddressPresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    return

        new ManagerAddressPresenter_Factory(membersInjector, activityProvider, retrofitProvider);

  }

}
