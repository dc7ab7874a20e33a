/*
 * Injects an AddAddressPresenterImpl into the presenter field of an AddAddressActivity, obtaining
 * it from the provider held since construction or create.
 */
package com.jalberia.blackmarket.view.activity.addAddress;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAddressActivityMembersInjector implements MembersInjector<AddAddressActivity> {
    private final Provider<AddAddressPresenterImpl> presenterProvider;

    public AddAddressActivityMembersInjector(Provider<AddAddressPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AddAddressActivity> create(Provider<AddAddressPresenterImpl> presenterProvider) {
        return new AddAddressActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AddAddressActivity instance) {
        // Guards against a null target by throwing NullPointerException with a fixed message, and
        // leaves the provider uncalled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again rather than reusing an earlier result.
        instance.presenter = this.presenterProvider.get();
    }
}
