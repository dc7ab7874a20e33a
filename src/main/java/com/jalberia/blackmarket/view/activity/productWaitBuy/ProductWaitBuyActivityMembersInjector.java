/*
 * Hands ProductWaitBuyActivity its presenter by asking the provider for a ProductWaitBuyPresenter2
 * and storing it directly in the activity's presenter field. That field therefore cannot be
 * private.
 */
package com.jalberia.blackmarket.view.activity.productWaitBuy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductWaitBuyActivityMembersInjector implements MembersInjector<ProductWaitBuyActivity> {
    private final Provider<ProductWaitBuyPresenter2> presenterProvider;

    public ProductWaitBuyActivityMembersInjector(Provider<ProductWaitBuyPresenter2> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ProductWaitBuyActivity> create(Provider<ProductWaitBuyPresenter2> presenterProvider) {
        return new ProductWaitBuyActivityMembersInjector(presenterProvider);
    }

    /**
     * A null activity raises NullPointerException and nothing is injected. Otherwise the provider
     * is consulted on each call, so reuse of a presenter depends entirely on that provider's
     * scoping.
     */
    @Override
    public void injectMembers(ProductWaitBuyActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
