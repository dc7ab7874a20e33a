/*
 * Wires RealizeActivity to a RealizePresenterImpl by writing the provider's result into the
 * activity's presenter field. That field must be reachable from this package for the direct
 * assignment to work.
 */
package com.jalberia.blackmarket.view.activity.productRealize;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealizeActivityMembersInjector implements MembersInjector<RealizeActivity> {
    private final Provider<RealizePresenterImpl> presenterProvider;

    public RealizeActivityMembersInjector(Provider<RealizePresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RealizeActivity> create(Provider<RealizePresenterImpl> presenterProvider) {
        return new RealizeActivityMembersInjector(presenterProvider);
    }

    /**
     * Throws NullPointerException for a null activity. Otherwise it calls the provider each time,
     * so one shared presenter or a new one depends on that provider.
     */
    @Override
    public void injectMembers(RealizeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
