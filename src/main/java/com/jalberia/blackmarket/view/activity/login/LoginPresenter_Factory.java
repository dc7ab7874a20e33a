/*
 * Builds LoginPresenter2 objects. get draws an Activity and a Retrofit from the providers,
 * constructs the presenter with them, and applies the members injector before returning. The
 * injector and providers are fixed at construction, and each call returns a newly created
 * presenter.
 */
package com.jalberia.blackmarket.view.activity.login;

import android.app.Activity;

import dagger.MembersInjector;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginPresenter_Factory implements Factory<LoginPresenter2> {

  /**
   * Runs on the presenter only after it is constructed.
   */
  private final MembersInjector<LoginPresenter2> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public LoginPresenter_Factory(

      MembersInjector<LoginPresenter2> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    this.membersInjector = membersInjector;

    this.activityProvider = activityProvider;

    this.retrofitProvider = retrofitProvider;

  }

  @Override

  public LoginPresenter2 get() {

    // Arguments are passed in the constructor's order: Activity, then Retrofit.
    LoginPresenter2 presenter =

        new LoginPresenter2(activityProvider.get(), retrofitProvider.get());

    MembersInjectors.injectMembers(membersInjector, presenter);

    return presenter;

  }

  /**
   * Static alternative to the constructor, returning a Factory of LoginPresenter2.
   */
  public static Factory<LoginPresenter2> create(

      MembersInjector<LoginPresenter2> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    return new LoginPresenter_Factory(membersInjector, activityProvider, retrofitProvider);

  }

}
