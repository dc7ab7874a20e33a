/*
 * Creates ProductBuyPresenterImpl instances for injection. get fetches the activity first and then
 * Retrofit, constructs the presenter with both, then applies the members injector and returns the
 * same object. The factory holds only its three collaborators and no presenter, so each get builds
 * anew.
 */
package com.jalberia.blackmarket.view.activity.productBuy;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductBuyPresenterFactory implements Factory<ProductBuyPresenterImpl> {
  private final MembersInjector<ProductBuyPresenterImpl> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Retrofit> retrofitProvider;

  public ProductBuyPresenterFactory(MembersInjector<ProductBuyPresenterImpl> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    this.membersInjector = membersInjector;
    this.activityProvider = activityProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductBuyPresenterImpl get() {
    // Because injection happens after construction, anything the injector sets is unavailable
    // inside the ProductBuyPresenterImpl constructor.
    return MembersInjectors.injectMembers(membersInjector, new ProductBuyPresenterImpl(activityProvider.get(), retrofitProvider.get()));
  }

  public static Factory<ProductBuyPresenterImpl> create(
      MembersInjector<ProductBuyPresenterImpl> membersInjector,
      Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
    return new ProductBuyPresenterFactory(membersInjector, activityProvider, retrofitProvider);
  }
}
