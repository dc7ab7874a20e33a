/*
 * Assembles IdentificationSearchPresenterImpl objects. get asks its providers for an Activity and
 * a Retrofit and constructs the presenter from them. It then lets the members injector complete
 * the presenter before returning it. The providers and injector are stored once at construction,
 * and each get call yields a newly constructed presenter.
 */
package com.jalberia.blackmarket.view.activity.identificationSearch;

import android.app.Activity;

import dagger.MembersInjector;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class IdentificationSearchPresenter_Factory

    implements Factory<IdentificationSearchPresenterImpl> {

  /**
   * Applied to each presenter right after construction, before get returns it.
   */
  private final MembersInjector<IdentificationSearchPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public IdentificationSearchPresenter_Factory(

      MembersInjector<IdentificationSearchPresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    this.membersInjector = membersInjector;

    this.activityProvider = activityProvider;

    this.retrofitProvider = retrofitProvider;

  }

  @Override

  public IdentificationSearchPresenterImpl get() {

    // Each provider is queried once per get call, and the results are passed in constructor
    // parameter order.
    IdentificationSearchPresenterImpl presenter =

        new IdentificationSearchPresenterImpl(activityProvider.get(), retrofitProvider.get());

    MembersInjectors.injectMembers(membersInjector, presenter);

    return presenter;

  }

  /**
   * Static factory method that has the same effect as the constructor and returns the Factory
   * type.
   */
  public static Factory<IdentificationSearchPresenterImpl> create(

      MembersInjector<IdentificationSearchPresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    return

        new IdentificationSearchPresenter_Factory(

            membersInjector, activityProvider, retrofitProvider);

  }

}
