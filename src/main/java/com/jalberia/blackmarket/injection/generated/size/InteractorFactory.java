/*
 * Builds SizePresenterImpl objects for Dagger. get() resolves an Activity and a Retrofit, uses
 * them to construct the presenter, and passes the new object to the stored members injector before
 * returning it. create() and the constructor only record the providers and the injector, so
 * resolution happens on each get() call.
 */
package com.jalberia.blackmarket.injection.generated.size;

import com.jalberia.blackmarket.injection.generated.sixth.SizePresenterImpl;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InteractorFactory implements Factory<SizePresenterImpl> {

  private final MembersInjector<SizePresenterImpl> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<Retrofit> retrofitProvider;

  public InteractorFactory(MembersInjector<SizePresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<SizePresenterImpl> create(MembersInjector<SizePresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new InteractorFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public SizePresenterImpl get() {
    // Each call makes a separate presenter, fetching the Activity before the Retrofit in argument
    // order.
    SizePresenterImpl instance = new SizePresenterImpl(activityProvider.get(), retrofitProvider.get());
    MembersInjector<SizePresenterImpl> membersInjector = this.membersInjector;
    // Post-construction injection means any members it sets are still unset while the constructor
    // runs.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
