/*
 * Gives ProductDetailActivity its presenter by pulling one ProductDetailPresenter2 from the stored
 * provider and writing it straight into the activity's presenter field. That field must therefore
 * stay non-private within this package.
 */
package com.jalberia.blackmarket.view.activity.productDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailActivityMembersInjector implements MembersInjector<ProductDetailActivity> {
    private final Provider<ProductDetailPresenter2> presenterProvider;

    public ProductDetailActivityMembersInjector(Provider<ProductDetailPresenter2> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ProductDetailActivity> create(Provider<ProductDetailPresenter2> presenterProvider) {
        return new ProductDetailActivityMembersInjector(presenterProvider);
    }

    /**
     * A null activity fails at once with a NullPointerException. Otherwise the provider is asked
     * on every call, so whether activities share a presenter depends on how that provider is
     * scoped.
     */
    @Override
    public void injectMembers(ProductDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
