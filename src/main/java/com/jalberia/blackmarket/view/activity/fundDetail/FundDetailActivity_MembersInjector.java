/*
 * Gives a FundDetailActivity its presenter by taking one FundDetailPresenterImpl from the stored
 * Provider each time injectMembers runs. The Provider itself never changes after construction.
 */
package com.jalberia.blackmarket.view.activity.fundDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FundDetailActivity_MembersInjector implements MembersInjector<FundDetailActivity> {

  private final Provider<FundDetailPresenterImpl> presenterProvider;

  public FundDetailActivity_MembersInjector(Provider<FundDetailPresenterImpl> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  /**
   * Does the same as the constructor but returns the result as a MembersInjector.
   */
  public static MembersInjector<FundDetailActivity> create(Provider<FundDetailPresenterImpl> presenterProvider) {

    return new FundDetailActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(FundDetailActivity instance) {

    // A null activity stops here with an explicit message before the Provider is consulted.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // Direct field access from this class means presenter cannot be private.
    instance.presenter = presenterProvider.get();

  }

}
