/*
 * Sets the presenter field of a BrandListActivity to a BrandListPresenter supplied by the provider
 * kept since the injector was built.
 */
package com.jalberia.blackmarket.view.activity.brandList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrandListActivityMembersInjector implements MembersInjector<BrandListActivity> {
    private final Provider<BrandListPresenter> presenterProvider;

    public BrandListActivityMembersInjector(Provider<BrandListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BrandListActivity> create(Provider<BrandListPresenter> presenterProvider) {
        return new BrandListActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BrandListActivity instance) {
        // A null activity stops here with NullPointerException, before any provider call is made.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection makes exactly one provider call and overwrites whatever the field held
        // before.
        instance.presenter = this.presenterProvider.get();
    }
}
