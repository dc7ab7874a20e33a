/*
 * Supplies SizePickerPresenter objects for Dagger. Each get() takes an Activity and a Retrofit
 * from the providers, constructs the presenter with them, then runs the stored members injector on
 * the result before returning it. The static create method and the constructor only store the
 * three collaborators, so nothing is resolved before get().
 */
package com.jalberia.blackmarket.injection.generated.sizepicker;

import com.jalberia.blackmarket.injection.generated.fifth.SizePickerPresenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InteractorFactory implements Factory<SizePickerPresenter> {

  private final MembersInjector<SizePickerPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<Retrofit> retrofitProvider;

  public InteractorFactory(MembersInjector<SizePickerPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<SizePickerPresenter> create(MembersInjector<SizePickerPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new InteractorFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public SizePickerPresenter get() {
    // A new presenter is built on every call. The Activity provider is asked first, then the
    // Retrofit provider.
    SizePickerPresenter instance = new SizePickerPresenter(activityProvider.get(), retrofitProvider.get());
    MembersInjector<SizePickerPresenter> membersInjector = this.membersInjector;
    // Injected members are filled only after construction, so the constructor cannot rely on them.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
