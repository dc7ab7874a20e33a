/*
 * Supplies SearchListActivity with a SearchListPresenter2 by taking one from the stored provider
 * and assigning it to the activity's presenter field. That field must therefore be accessible from
 * this package.
 */
package com.jalberia.blackmarket.view.activity.searchList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchListActivityMembersInjector implements MembersInjector<SearchListActivity> {
    private final Provider<SearchListPresenter2> presenterProvider;

    public SearchListActivityMembersInjector(Provider<SearchListPresenter2> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchListActivity> create(Provider<SearchListPresenter2> presenterProvider) {
        return new SearchListActivityMembersInjector(presenterProvider);
    }

    /**
     * Guards against a null activity by throwing NullPointerException. Otherwise the provider is
     * asked on every call, so presenter sharing depends on the provider's scope rather than on
     * this class.
     */
    @Override
    public void injectMembers(SearchListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
