/*
 * Fills a BuyWaitActivity's presenter field with a BuyWaitPresenter2 taken from the provider
 * stored at construction.
 */
package com.jalberia.blackmarket.view.activity.buyWait;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyWaitActivityMembersInjector implements MembersInjector<BuyWaitActivity> {
    private final Provider<BuyWaitPresenter2> presenterProvider;

    public BuyWaitActivityMembersInjector(Provider<BuyWaitPresenter2> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BuyWaitActivity> create(Provider<BuyWaitPresenter2> presenterProvider) {
        return new BuyWaitActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BuyWaitActivity instance) {
        if (instance == null) {
            // The exception is thrown before the provider is called, so nothing is requested for a
            // null activity.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field receives a BuyWaitPresenter2, so its declared type must accept that class.
        instance.presenter = this.presenterProvider.get();
    }
}
