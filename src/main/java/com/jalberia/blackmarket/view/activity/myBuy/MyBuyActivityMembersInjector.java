/*
 * Injects a MyBuyPresenter into a MyBuyActivity's presenter field. The provider given to create or
 * the constructor is asked for a value on every injectMembers call. The activity must not read its
 * presenter before that call.
 */
package com.jalberia.blackmarket.view.activity.myBuy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyBuyActivityMembersInjector implements MembersInjector<MyBuyActivity> {
  private final Provider<MyBuyPresenter> presenterProvider;

  public MyBuyActivityMembersInjector(Provider<MyBuyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyBuyActivity> create(Provider<MyBuyPresenter> presenterProvider) {
    return new MyBuyActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyBuyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second injection replaces the earlier presenter with whatever the provider returns now.
    instance.presenter = presenterProvider.get();
  }
}
