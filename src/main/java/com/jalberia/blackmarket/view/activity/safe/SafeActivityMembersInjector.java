/*
 * Injects SafeActivity's presenter field with a SafePresenterImpl drawn from the stored provider.
 * The field must not be private, because it is set directly from this class.
 */
package com.jalberia.blackmarket.view.activity.safe;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafeActivityMembersInjector implements MembersInjector<SafeActivity> {
    private final Provider<SafePresenterImpl> presenterProvider;

    public SafeActivityMembersInjector(Provider<SafePresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SafeActivity> create(Provider<SafePresenterImpl> presenterProvider) {
        return new SafeActivityMembersInjector(presenterProvider);
    }

    /**
     * Null input throws NullPointerException. Otherwise the provider is called anew each time, so
     * whether presenters are shared is set by the provider's scope.
     */
    @Override
    public void injectMembers(SafeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
