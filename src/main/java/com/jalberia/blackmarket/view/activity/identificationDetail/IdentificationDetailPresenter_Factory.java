/*
 * Creates IdentificationDetailPresenter2 instances for Dagger. get reads one Activity and one
 * Retrofit from the providers, uses them as the two constructor arguments, and then passes the new
 * presenter through the members injector before returning it. The factory keeps no presenter
 * between calls, so each get builds another one with new.
 */
package com.jalberia.blackmarket.view.activity.identificationDetail;

import android.app.Activity;

import dagger.MembersInjector;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class IdentificationDetailPresenter_Factory

    implements Factory<IdentificationDetailPresenter2> {

  /**
   * Invoked after the constructor, so anything it sets is unavailable inside the presenter's
   * constructor.
   */
  private final MembersInjector<IdentificationDetailPresenter2> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public IdentificationDetailPresenter_Factory(

      MembersInjector<IdentificationDetailPresenter2> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    this.membersInjector = membersInjector;

    this.activityProvider = activityProvider;

    this.retrofitProvider = retrofitProvider;

  }

  @Override

  public IdentificationDetailPresenter2 get() {

    // Activity first, then Retrofit, in the order IdentificationDetailPresenter2's constructor
    // declares them.
    IdentificationDetailPresenter2 presenter =

        new IdentificationDetailPresenter2(activityProvider.get(), retrofitProvider.get());

    MembersInjectors.injectMembers(membersInjector, presenter);

    return presenter;

  }

  /**
   * Static creation method that returns the factory as a Factory of
   * IdentificationDetailPresenter2.
   */
  public static Factory<IdentificationDetailPresenter2> create(

      MembersInjector<IdentificationDetailPresenter2> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    return

        new IdentificationDetailPresenter_Factory(

            membersInjector, activityProvider, retrofitProvider);

  }

}
