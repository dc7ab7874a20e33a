/*
 * Sets HomeFragment's presenter field from a Provider of HomePresenter2, asking the provider once
 * per injectMembers call.
 */
package com.jalberia.blackmarket.ui.fragment.home;

import com.jalberia.blackmarket.home.HomeFragment;
import com.jalberia.blackmarket.home.HomePresenter2;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProviderFieldInjector implements MembersInjector<HomeFragment> {
    private final Provider<HomePresenter2> provider;

    public ProviderFieldInjector(Provider<HomePresenter2> provider) {
        this.provider = provider;
    }

    public static MembersInjector<HomeFragment> create(Provider<HomePresenter2> provider) {
        return new ProviderFieldInjector(provider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // A null target throws NullPointerException; otherwise the assignment needs presenter to
        // be public, as HomeFragment lives in another package.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
