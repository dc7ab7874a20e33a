/*
 * Injects the presenter of an IdentificationDetailActivity, whose type is
 * IdentificationDetailPresenter2. One instance is obtained from the stored Provider per
 * injectMembers call, and the Provider is set only in the constructor.
 */
package com.jalberia.blackmarket.view.activity.identificationDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentificationDetailActivity_MembersInjector

    implements MembersInjector<IdentificationDetailActivity> {

  private final Provider<IdentificationDetailPresenter2> presenterProvider;

  public IdentificationDetailActivity_MembersInjector(Provider<IdentificationDetailPresenter2> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  /**
   * Alternative to the constructor that hands back the MembersInjector interface type.
   */
  public static MembersInjector<IdentificationDetailActivity> create(Provider<IdentificationDetailPresenter2> presenterProvider) {

    return new IdentificationDetailActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(IdentificationDetailActivity instance) {

    // Guards against a null activity with an explicit message, before any Provider call happens.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // The field is written from this class directly, so it must not be declared private.
    instance.presenter = presenterProvider.get();

  }

}
