/*
 * Creates PayPresenter objects for Dagger. get() resolves an Activity and a Retrofit, passes them
 * to the presenter constructor, and runs the stored members injector on the new object before
 * returning it. The constructor and create() only save the collaborators for use by get().
 */
package com.jalberia.blackmarket.injection.generated.pay;

import com.jalberia.blackmarket.injection.generated.fourth.PayPresenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<PayPresenter> {

  private final MembersInjector<PayPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<Retrofit> retrofitProvider;

  public PresenterFactory(MembersInjector<PayPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<PayPresenter> create(MembersInjector<PayPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public PayPresenter get() {
    // A new presenter is built on each call. The Activity is resolved before the Retrofit.
    PayPresenter instance = new PayPresenter(activityProvider.get(), retrofitProvider.get());
    MembersInjector<PayPresenter> membersInjector = this.membersInjector;
    // Injection happens after the constructor returns, so injected members are not visible inside
    // it.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
