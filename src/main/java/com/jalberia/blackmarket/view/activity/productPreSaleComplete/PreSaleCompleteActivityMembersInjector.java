/*
 * Gives PreSaleCompleteActivity its presenter by taking a PreSaleCompletePresenter from the stored
 * provider and assigning it to the activity's presenter field. That field needs package-level or
 * wider access for this direct write to compile.
 */
package com.jalberia.blackmarket.view.activity.productPreSaleComplete;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreSaleCompleteActivityMembersInjector implements MembersInjector<PreSaleCompleteActivity> {
    private final Provider<PreSaleCompletePresenter> presenterProvider;

    public PreSaleCompleteActivityMembersInjector(Provider<PreSaleCompletePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PreSaleCompleteActivity> create(Provider<PreSaleCompletePresenter> presenterProvider) {
        return new PreSaleCompleteActivityMembersInjector(presenterProvider);
    }

    /**
     * Rejects a null target with a NullPointerException before touching the provider. Each
     * successful call asks the provider again, so sharing of presenters across activities is
     * decided by the provider, not here.
     */
    @Override
    public void injectMembers(PreSaleCompleteActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
