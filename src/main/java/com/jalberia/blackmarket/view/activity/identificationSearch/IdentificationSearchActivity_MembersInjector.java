/*
 * Populates the presenter field of an IdentificationSearchActivity with an
 * IdentificationSearchPresenterImpl from the stored Provider. The Provider is consulted again each
 * time injectMembers runs and never changes after construction.
 */
package com.jalberia.blackmarket.view.activity.identificationSearch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentificationSearchActivity_MembersInjector

    implements MembersInjector<IdentificationSearchActivity> {

  private final Provider<IdentificationSearchPresenterImpl> presenterProvider;

  public IdentificationSearchActivity_MembersInjector(Provider<IdentificationSearchPresenterImpl> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  /**
   * Returns a new injector through the MembersInjector interface instead of the concrete class.
   */
  public static MembersInjector<IdentificationSearchActivity> create(Provider<IdentificationSearchPresenterImpl> presenterProvider) {

    return new IdentificationSearchActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(IdentificationSearchActivity instance) {

    // Stops on a null activity with a specific message before any Provider call or field write.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // Assigned from outside the activity class, so presenter cannot be private there.
    instance.presenter = presenterProvider.get();

  }

}
