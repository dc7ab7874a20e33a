/*
 * Assigns an IdentificationPresenter from the held provider to IdentificationOrderFragment's
 * presenter field whenever injectMembers runs.
 */
package com.jalberia.blackmarket.ui.fragment.order;

import com.jalberia.blackmarket.identification.order.IdentificationOrderFragment;
import com.jalberia.blackmarket.identification.order.IdentificationPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProviderFieldInjector implements MembersInjector<IdentificationOrderFragment> {
    private final Provider<IdentificationPresenter> provider;

    public ProviderFieldInjector(Provider<IdentificationPresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<IdentificationOrderFragment> create(Provider<IdentificationPresenter> provider) {
        return new ProviderFieldInjector(provider);
    }

    @Override
    public void injectMembers(IdentificationOrderFragment instance) {
        // A null fragment throws NullPointerException before the provider is touched. Otherwise
        // provider.get() is called exactly once, and the presenter field must be public because
        // the fragment class lives in another package.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
