/*
 * Creates MyIdentificationPresenterImpl objects on demand. get fetches the activity first and
 * Retrofit second, because arguments are evaluated left to right. No presenter is kept, so each
 * get call returns a new object. create is a static shortcut that forwards all three arguments to
 * the constructor.
 */
package com.jalberia.blackmarket.view.activity.myIdentification;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds a MyIdentificationPresenterImpl from the current activity and a Retrofit instance, then runs
 * member injection before returning it.
 */
public final class MyIdentificationPresenterFactory implements Factory<MyIdentificationPresenterImpl> {
  /**
   * Runs on each presenter that get constructs. The injector can only set fields after the
   * constructor has finished, so the constructor must not depend on them.
   */
  private final MembersInjector<MyIdentificationPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public MyIdentificationPresenterFactory(
      MembersInjector<MyIdentificationPresenterImpl> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyIdentificationPresenterImpl get() {
    // The value returned is the same presenter instance that MembersInjectors.injectMembers
    // received.
    return MembersInjectors.injectMembers(membersInjector, new MyIdentificationPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<MyIdentificationPresenterImpl> create(
      MembersInjector<MyIdentificationPresenterImpl> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new MyIdentificationPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
