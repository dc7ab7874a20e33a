/*
 * Produces HomePresenterImpl objects. get fetches an Activity and a Retrofit, passes them to the
 * constructor, then applies the members injector to the fresh presenter before returning it. Every
 * call makes a separate presenter. The three stored collaborators are set once in the constructor.
 */
package com.jalberia.blackmarket.view.activity.home;

import android.app.Activity;

import dagger.MembersInjector;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomePresenter_Factory implements Factory<HomePresenterImpl> {

  /**
   * Fills fields on the presenter only after its constructor has finished.
   */
  private final MembersInjector<HomePresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public HomePresenter_Factory(

      MembersInjector<HomePresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    this.membersInjector = membersInjector;

    this.activityProvider = activityProvider;

    this.retrofitProvider = retrofitProvider;

  }

  @Override

  public HomePresenterImpl get() {

    // The Activity argument goes first and the Retrofit argument second, as the constructor
    // expects.
    HomePresenterImpl presenter =

        new HomePresenterImpl(activityProvider.get(), retrofitProvider.get());

    MembersInjectors.injectMembers(membersInjector, presenter);

    return presenter;

  }

  /**
   * Static form of the constructor, returning the Factory interface.
   */
  public static Factory<HomePresenterImpl> create(

      MembersInjector<HomePresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    return new HomePresenter_Factory(membersInjector, activityProvider, retrofitProvider);

  }

}
