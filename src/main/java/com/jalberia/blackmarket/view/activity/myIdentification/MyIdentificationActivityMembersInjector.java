/*
 * Assigns a MyIdentificationPresenterImpl to a MyIdentificationActivity's presenter field. The
 * provider is typed to the concrete Impl class, so whatever it returns is what the activity
 * receives. injectMembers must be called before the activity uses the presenter.
 */
package com.jalberia.blackmarket.view.activity.myIdentification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyIdentificationActivityMembersInjector implements MembersInjector<MyIdentificationActivity> {
  private final Provider<MyIdentificationPresenterImpl> presenterProvider;

  public MyIdentificationActivityMembersInjector(
      Provider<MyIdentificationPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyIdentificationActivity> create(
      Provider<MyIdentificationPresenterImpl> presenterProvider) {
    return new MyIdentificationActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyIdentificationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call, and the result replaces any presenter set earlier.
    instance.presenter = presenterProvider.get();
  }
}
