/*
 * Members injector for ServiceHomeFragment that writes a ServiceHomePresenter from its provider
 * into the presenter field.
 */
package com.jalberia.blackmarket.ui.fragment.service;

import com.jalberia.blackmarket.injection.group5.ServiceHomeFragment;
import com.jalberia.blackmarket.injection.group5.ServiceHomePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProviderFieldInjector implements MembersInjector<ServiceHomeFragment> {

    private final Provider<ServiceHomePresenter> provider;

    public ProviderFieldInjector(Provider<ServiceHomePresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<ServiceHomeFragment> create(Provider<ServiceHomePresenter> provider) {
        return new ProviderFieldInjector(provider);
    }

    @Override
    public void injectMembers(ServiceHomeFragment instance) {
        // Null input raises NullPointerException. Non-null input costs one provider.get() call,
        // and the assignment compiles only if presenter is public, since ServiceHomeFragment is in
        // another package.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
