/*
 * Injects SellListFragment by assigning its presenter field an OrderListPresenter taken from the
 * wrapped provider.
 */
package com.jalberia.blackmarket.ui.fragment.list;

import com.jalberia.blackmarket.buy.list.OrderListPresenter;
import com.jalberia.blackmarket.buy.list.SellListFragment;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ProviderFieldInjector implements MembersInjector<SellListFragment> {
    private final Provider<OrderListPresenter> provider;

    public ProviderFieldInjector(Provider<OrderListPresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<SellListFragment> create(Provider<OrderListPresenter> provider) {
        return new ProviderFieldInjector(provider);
    }

    @Override
    public void injectMembers(SellListFragment instance) {
        // Null targets are rejected with NullPointerException. Each non-null call triggers exactly
        // one provider.get(), and presenter must be public because SellListFragment sits in a
        // different package.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
