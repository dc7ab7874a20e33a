/*
 * Gives SelectCouponActivity its presenter by requesting a SelectCouponPresenterImpl from the
 * stored provider and writing it into the activity's presenter field. That field must not be
 * private for this direct assignment.
 */
package com.jalberia.blackmarket.view.activity.selectCoupon;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCouponActivityMembersInjector implements MembersInjector<SelectCouponActivity> {
    private final Provider<SelectCouponPresenterImpl> presenterProvider;

    public SelectCouponActivityMembersInjector(Provider<SelectCouponPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SelectCouponActivity> create(Provider<SelectCouponPresenterImpl> presenterProvider) {
        return new SelectCouponActivityMembersInjector(presenterProvider);
    }

    /**
     * A null activity is rejected with NullPointerException. For any other instance the provider
     * is called afresh, so whether presenters are reused is decided by that provider.
     */
    @Override
    public void injectMembers(SelectCouponActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
