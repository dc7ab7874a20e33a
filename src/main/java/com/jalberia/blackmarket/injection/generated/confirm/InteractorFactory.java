/*
 * Builds ConfirmPresenter objects for Dagger. Each get() takes an Activity and a Retrofit from the
 * two providers, passes them to the presenter's constructor, then gives the new object to the
 * stored members injector before returning it. The constructor and the static create method only
 * store the three collaborators, so no dependency is resolved until get() runs.
 */
package com.jalberia.blackmarket.injection.generated.confirm;

import com.jalberia.blackmarket.injection.generated.third.ConfirmPresenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InteractorFactory implements Factory<ConfirmPresenter> {

  private final MembersInjector<ConfirmPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<Retrofit> retrofitProvider;

  public InteractorFactory(MembersInjector<ConfirmPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<ConfirmPresenter> create(MembersInjector<ConfirmPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new InteractorFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public ConfirmPresenter get() {
    // A new presenter is built on every call, with no caching. The Activity is fetched before the
    // Retrofit because Java evaluates arguments from left to right.
    ConfirmPresenter instance = new ConfirmPresenter(activityProvider.get(), retrofitProvider.get());
    MembersInjector<ConfirmPresenter> membersInjector = this.membersInjector;
    // Member injection runs only after the constructor has returned, so any injected fields are
    // still unset while the constructor executes.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
