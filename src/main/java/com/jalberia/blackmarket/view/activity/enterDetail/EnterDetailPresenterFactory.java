/*
 * Produces EnterDetailPresenter objects for Dagger in two steps per request. First the constructor
 * receives an Activity and a Retrofit taken from providers, then the stored MembersInjector
 * injects the new object's members. The three collaborators are set once in the constructor and
 * never replaced.
 */
package com.jalberia.blackmarket.view.activity.enterDetail;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EnterDetailPresenterFactory implements Factory<EnterDetailPresenter> {
  private final MembersInjector<EnterDetailPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public EnterDetailPresenterFactory(
      MembersInjector<EnterDetailPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EnterDetailPresenter get() {
    // The presenter returned is the one just constructed, since MembersInjectors.injectMembers
    // hands back its argument. Two get calls therefore yield two distinct presenters.
    return MembersInjectors.injectMembers(
        membersInjector, new EnterDetailPresenter(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<EnterDetailPresenter> create(
      MembersInjector<EnterDetailPresenter> membersInjector,
      Provider<Activity> activityProvider,
      Provider<Retrofit> retrofitProvider) {
    return new EnterDetailPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
