/*
 * Acts as the Dagger Factory for DayDialogPresenter. Every get() call creates a new presenter from
 * the Activity and Retrofit supplied by its providers. It then runs the stored members injector on
 * that presenter before handing it out. The static create method builds the same factory as the
 * constructor.
 */
package com.jalberia.blackmarket.injection.dialog.day;

import com.jalberia.blackmarket.dialog.day.DayDialogPresenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<DayDialogPresenter> {
  private final MembersInjector<DayDialogPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public PresenterFactory(MembersInjector<DayDialogPresenter> membersInjector,
                        Provider<Activity> activityProvider,
                        Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DayDialogPresenter get() {
    // Both providers are queried each time. Whether successive presenters receive the same
    // Activity or Retrofit depends on the providers' bindings.
    DayDialogPresenter presenter = new DayDialogPresenter(activityProvider.get(), retrofitProvider.get());
    // Because this step follows construction, fields or methods it injects are unset during the
    // DayDialogPresenter constructor.
    MembersInjectors.injectMembers(membersInjector, presenter);
    return presenter;
  }

  public static Factory<DayDialogPresenter> create(MembersInjector<DayDialogPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
