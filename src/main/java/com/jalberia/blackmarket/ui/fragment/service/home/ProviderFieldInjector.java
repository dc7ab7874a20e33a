/*
 * Sets IdentificationHomeFragment's presenter field from a Provider of IdentificationPresenterImpl
 * each time injectMembers runs.
 */
package com.jalberia.blackmarket.ui.fragment.service.home;

import com.jalberia.blackmarket.identification.home.IdentificationHomeFragment;
import com.jalberia.blackmarket.identification.home.IdentificationPresenterImpl;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProviderFieldInjector implements MembersInjector<IdentificationHomeFragment> {
    private final Provider<IdentificationPresenterImpl> provider;

    public ProviderFieldInjector(Provider<IdentificationPresenterImpl> provider) {
        this.provider = provider;
    }

    public static MembersInjector<IdentificationHomeFragment> create(Provider<IdentificationPresenterImpl> provider) {
        return new ProviderFieldInjector(provider);
    }

    @Override
    public void injectMembers(IdentificationHomeFragment instance) {
        // Passing null throws NullPointerException without touching the provider. A non-null
        // fragment gets the result of one provider.get() call, which requires presenter to be
        // public, as IdentificationHomeFragment is in another package.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
