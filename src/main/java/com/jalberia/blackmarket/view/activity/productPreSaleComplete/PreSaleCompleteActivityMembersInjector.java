package com.jalberia.blackmarket.view.activity.productPreSaleComplete;

import dagger.MembersInjector;

import inject.provider.InstanceProvider;

/**
 * Assigns a PreSaleCompletePresenter to a PreSaleCompleteActivity. The presenter field is written
 * directly, so it cannot be private.
 */
public final class PreSaleCompleteActivityMembersInjector implements MembersInjector<PreSaleCompleteActivity> {
    private final InstanceProvider<PreSaleCompletePresenter> presenterProvider;

    public PreSaleCompleteActivityMembersInjector(InstanceProvider<PreSaleCompletePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PreSaleCompleteActivity> create(InstanceProvider<PreSaleCompletePresenter> presenterProvider) {
        return new PreSaleCompleteActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PreSaleCompleteActivity instance) {
        // Injecting into null throws at once, and every call pulls a fresh value from the
        // provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
