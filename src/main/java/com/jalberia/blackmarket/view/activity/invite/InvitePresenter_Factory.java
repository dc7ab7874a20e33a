/*
 * Makes InvitePresenterImpl objects on demand. get combines one Activity and one Retrofit from the
 * providers into a new presenter, then runs the members injector over it before returning. The
 * collaborators never change after the constructor, and every get call constructs a separate
 * presenter.
 */
package com.jalberia.blackmarket.view.activity.invite;

import android.app.Activity;

import dagger.MembersInjector;

import dagger.internal.Factory;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InvitePresenter_Factory implements Factory<InvitePresenterImpl> {

  /**
   * Fills fields only after the constructor has run, so the constructor cannot rely on them.
   */
  private final MembersInjector<InvitePresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public InvitePresenter_Factory(

      MembersInjector<InvitePresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    this.membersInjector = membersInjector;

    this.activityProvider = activityProvider;

    this.retrofitProvider = retrofitProvider;

  }

  @Override

  public InvitePresenterImpl get() {

    // The constructor takes the Activity first and the Retrofit second.
    InvitePresenterImpl presenter =

        new InvitePresenterImpl(activityProvider.get(), retrofitProvider.get());

    MembersInjectors.injectMembers(membersInjector, presenter);

    return presenter;

  }

  /**
   * Static wrapper around the constructor, returning the Factory interface.
   */
  public static Factory<InvitePresenterImpl> create(

      MembersInjector<InvitePresenterImpl> membersInjector,

      Provider<Activity> activityProvider,

      Provider<Retrofit> retrofitProvider) {

    return new InvitePresenter_Factory(membersInjector, activityProvider, retrofitProvider);

  }

}
