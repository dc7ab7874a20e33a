/*
 * Sets the presenter field of an ExpressDetailActivity through Dagger's MembersInjector interface.
 * The Provider is fixed at construction and is asked again on every injectMembers call.
 */
package com.jalberia.blackmarket.view.activity.expressDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpressDetailActivity_MembersInjector

    implements MembersInjector<ExpressDetailActivity> {

  private final Provider<ExpressDetailPresenterImpl> presenterProvider;

  public ExpressDetailActivity_MembersInjector(Provider<ExpressDetailPresenterImpl> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  /**
   * Static entry point that does the same as the constructor but returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ExpressDetailActivity> create(Provider<ExpressDetailPresenterImpl> presenterProvider) {

    return new ExpressDetailActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(ExpressDetailActivity instance) {

    // Rejects a null activity with a descriptive message rather than the bare NullPointerException
    // the field write would raise.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // Writes the field directly, so presenter must not be private.
    instance.presenter = presenterProvider.get();

  }

}
