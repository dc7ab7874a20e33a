/*
 * Field injector for MineFragment whose only job is to store a MinePresenter from its provider in
 * the fragment's presenter field.
 */
package com.jalberia.blackmarket.ui.fragment.mine;

import com.jalberia.blackmarket.injection.group3.MineFragment;
import com.jalberia.blackmarket.injection.group3.MinePresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProviderFieldInjector implements MembersInjector<MineFragment> {
    private final Provider<MinePresenter> provider;

    public ProviderFieldInjector(Provider<MinePresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<MineFragment> create(Provider<MinePresenter> provider) {
        return new ProviderFieldInjector(provider);
    }

    @Override
    public void injectMembers(MineFragment instance) {
        // Rejects a null fragment with NullPointerException; the field must be public since
        // MineFragment is outside this package.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
