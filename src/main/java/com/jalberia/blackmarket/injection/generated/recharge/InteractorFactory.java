/*
 * Produces RechargePresenter objects for Dagger. Each get() fetches an Activity and a Retrofit
 * from the providers, constructs the presenter with them, then applies the stored members injector
 * to it before returning. Until get() runs, the factory only keeps the three references it was
 * given.
 */
package com.jalberia.blackmarket.injection.generated.recharge;

import com.jalberia.blackmarket.dialog.recharge.RechargePresenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InteractorFactory implements Factory<RechargePresenter> {

  private final MembersInjector<RechargePresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<Retrofit> retrofitProvider;

  public InteractorFactory(MembersInjector<RechargePresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<RechargePresenter> create(MembersInjector<RechargePresenter> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new InteractorFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public RechargePresenter get() {
    // No instance is reused: each call resolves both providers again, the Activity first, and
    // returns a separate presenter.
    RechargePresenter instance = new RechargePresenter(activityProvider.get(), retrofitProvider.get());
    MembersInjector<RechargePresenter> membersInjector = this.membersInjector;
    // The members injector runs after construction, so its values are missing while the
    // constructor executes.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
