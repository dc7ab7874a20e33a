/*
 * Builds a BrandItemPresenterImpl for a dependency-injection graph. get() takes the current
 * Activity and Retrofit from their providers and passes them to the presenter's constructor. It
 * then runs the members injector on the finished object. A new presenter is created on each get()
 * call, and create() is only a static shortcut for the constructor.
 */
package com.jalberia.blackmarket.brand.item;

import android.app.Activity;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import dagger.MembersInjector;

import dagger.internal.Factory;

import retrofit2.Retrofit;

public final class ServiceFactory implements Factory<BrandItemPresenterImpl> {
  private final MembersInjector<BrandItemPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceFactory(
      MembersInjector<BrandItemPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BrandItemPresenterImpl get() {
    // Constructor injection happens first and member injection second, so injected fields are
    // still unset while the presenter's constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector,
        new BrandItemPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<BrandItemPresenterImpl> create(
      MembersInjector<BrandItemPresenterImpl> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
