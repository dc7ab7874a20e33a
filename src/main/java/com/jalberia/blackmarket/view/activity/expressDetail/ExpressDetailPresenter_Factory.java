/*
 * Builds ExpressDetailPresenterImpl objects for Dagger. Each get call asks the Activity and
 * Retrofit providers for one value each and passes them to the presenter's constructor. It then
 * runs the members injector on the new object and returns it. The three collaborators are fixed
 * when the factory is made, and every get call creates a new presenter with new.
 */
package com.jalberia.blackmarket.view.activity.expressDetail;

import android.app.Activity;

import dagger.MembersInjector;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ExpressDetailPresenter_Factory implements Factory<ExpressDetailPresenterImpl> {

  /**
   * Runs only after the constructor returns, so fields it fills are still unset while the
   * presenter's constructor executes.
   */
  private final MembersInjector<ExpressDetailPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ExpressDetailPresenter_Factory(

      MembersInjector<ExpressDetailPresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    this.membersInjector = membersInjector;

    this.activityProvider = activityProvider;

    this.retrofitProvider = retrofitProvider;

  }

  @Override

  public ExpressDetailPresenterImpl get() {

    // The activity comes first and Retrofit second, matching the order of the presenter's
    // two-argument constructor.
    ExpressDetailPresenterImpl presenter =

        new ExpressDetailPresenterImpl(activityProvider.get(), retrofitProvider.get());

    MembersInjectors.injectMembers(membersInjector, presenter);

    return presenter;

  }

  /**
   * Static shortcut for the constructor that returns the Factory interface type.
   */
  public static Factory<ExpressDetailPresenterImpl> create(

      MembersInjector<ExpressDetailPresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    return new ExpressDetailPresenter_Factory(membersInjector, activityProvider, retrofitProvider);

  }

}
