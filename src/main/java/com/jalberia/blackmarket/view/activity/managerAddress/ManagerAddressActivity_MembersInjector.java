/*
 * Gives a ManagerAddressActivity its presenter, an instance of ManagerAddressPresenterImpl drawn
 * from the stored Provider. The Provider is asked once on every injectMembers call and is set only
 * by the constructor.
 */
package com.jalberia.blackmarket.view.activity.managerAddress;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagerAddressActivity_MembersInjector

    implements MembersInjector<ManagerAddressActivity> {

  private final Provider<ManagerAddressPresenterImpl> presenterProvider;

  public ManagerAddressActivity_MembersInjector(Provider<ManagerAddressPresenterImpl> presenterProvider) {

    this.presenterProvider = presenterProvider;

  }

  /**
   * Constructs the injector and returns it under the MembersInjector interface type.
   */
  public static MembersInjector<ManagerAddressActivity> create(Provider<ManagerAddressPresenterImpl> presenterProvider) {

    return new ManagerAddressActivity_MembersInjector(presenterProvider);

  }

  @Override

  public void injectMembers(ManagerAddressActivity instance) {

    // A null activity is refused here with a descriptive message, before the Provider is touched.
    if (instance == null) {

      throw new NullPointerException("Cannot inject members into a null reference");

    }

    // Because this class assigns the field directly, presenter must not be private in the
    // activity.
    instance.presenter = presenterProvider.get();

  }

}
