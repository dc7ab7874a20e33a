/*
 * Fills SearchActivity's presenter field with a SearchPresenterImpl obtained from the stored
 * provider. The direct assignment requires that field to be visible within this package.
 */
package com.jalberia.blackmarket.view.activity.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
    private final Provider<SearchPresenterImpl> presenterProvider;

    public SearchActivityMembersInjector(Provider<SearchPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchActivity> create(Provider<SearchPresenterImpl> presenterProvider) {
        return new SearchActivityMembersInjector(presenterProvider);
    }

    /**
     * A null activity fails with NullPointerException. Each other call queries the provider again,
     * so a shared or fresh presenter depends on that provider.
     */
    @Override
    public void injectMembers(SearchActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
