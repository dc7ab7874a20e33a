/*
 * Produces EnteringPresenter objects for Dagger. Each get() asks the Activity and Retrofit
 * providers for values, passes both to the presenter constructor, and then applies the stored
 * members injector to the new presenter before returning it. Until get() is called, the factory
 * only holds references to its three collaborators.
 */
package com.jalberia.blackmarket.injection.generated.entering;

import com.jalberia.blackmarket.dialog.entering.EnteringPresenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InteractorFactory implements Factory<EnteringPresenter> {

  private final MembersInjector<EnteringPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<Retrofit> retrofitProvider;

  public InteractorFactory(MembersInjector<EnteringPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<EnteringPresenter> create(MembersInjector<EnteringPresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new InteractorFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public EnteringPresenter get() {
    // A new presenter is made on every call. The Activity provider is asked before the Retrofit
    // provider, in argument order.
    EnteringPresenter instance = new EnteringPresenter(activityProvider.get(), retrofitProvider.get());
    MembersInjector<EnteringPresenter> membersInjector = this.membersInjector;
    // Member injection follows construction, so fields it sets are still empty while the
    // constructor runs.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
