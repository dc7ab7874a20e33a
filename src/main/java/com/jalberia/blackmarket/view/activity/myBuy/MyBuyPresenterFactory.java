/*
 * Produces MyBuyPresenter objects. get fetches the activity, then the Retrofit instance, passes
 * both to the presenter constructor, and runs the members injector on the result. Each call yields
 * a newly constructed presenter because the factory keeps no cached copy. create simply forwards
 * its three arguments to the constructor.
 */
package com.jalberia.blackmarket.view.activity.myBuy;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MyBuyPresenterFactory implements Factory<MyBuyPresenter> {
  private final MembersInjector<MyBuyPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public MyBuyPresenterFactory(MembersInjector<MyBuyPresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyBuyPresenter get() {
    // MembersInjectors.injectMembers hands back the same presenter it was given, after the
    // injector has filled its fields.
    return MembersInjectors.injectMembers(membersInjector, new MyBuyPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<MyBuyPresenter> create(MembersInjector<MyBuyPresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new MyBuyPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
