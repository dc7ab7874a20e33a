/*
 * Injects ServiceClearFragment by setting its presenter field to whatever the
 * ServiceClearPresenter provider returns.
 */
package com.jalberia.blackmarket.ui.fragment.service.clear;

import com.jalberia.blackmarket.injection.group5.sub1.ServiceClearFragment;
import com.jalberia.blackmarket.injection.group5.sub1.ServiceClearPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProviderFieldInjector implements MembersInjector<ServiceClearFragment> {

    private final Provider<ServiceClearPresenter> provider;

    public ProviderFieldInjector(Provider<ServiceClearPresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<ServiceClearFragment> create(Provider<ServiceClearPresenter> provider) {
        return new ProviderFieldInjector(provider);
    }

    @Override
    public void injectMembers(ServiceClearFragment instance) {
        // Null throws NullPointerException before the provider is called. Otherwise one
        // provider.get() result is stored, and presenter has to be public because
        // ServiceClearFragment belongs to a different package.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
