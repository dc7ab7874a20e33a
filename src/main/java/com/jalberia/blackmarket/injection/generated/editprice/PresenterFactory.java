/*
 * Creates EditMoneyPresenterImpl objects for Dagger. get() resolves an Activity and a Retrofit,
 * constructs the presenter with them, and runs the stored members injector on the result before
 * returning it. create() is a static shortcut for the constructor, and both only keep the
 * collaborators for later calls.
 */
package com.jalberia.blackmarket.injection.generated.editprice;

import com.jalberia.blackmarket.editprice.EditMoneyPresenterImpl;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PresenterFactory implements Factory<EditMoneyPresenterImpl> {

  /**
   * Runs on each new presenter after construction to fill any members the constructor does not
   * set.
   */
  private final MembersInjector<EditMoneyPresenterImpl> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<Retrofit> retrofitProvider;

  public PresenterFactory(MembersInjector<EditMoneyPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<EditMoneyPresenterImpl> create(MembersInjector<EditMoneyPresenterImpl> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new PresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }

  @Override
  public EditMoneyPresenterImpl get() {
    // No caching: each call resolves both providers again and returns a different presenter
    // object.
    EditMoneyPresenterImpl instance = new EditMoneyPresenterImpl(activityProvider.get(), retrofitProvider.get());
    MembersInjector<EditMoneyPresenterImpl> membersInjector = this.membersInjector;
    // This runs after construction, so anything the members injector sets is not available inside
    // the constructor.
    MembersInjectors.injectMembers(membersInjector, instance);
    return instance;
  }
}
