package com.jalberia.blackmarket.view.activity.selectCoupon;

import dagger.MembersInjector;

import inject.provider.InstanceProvider;

/**
 * Gives a SelectCouponActivity its SelectCouponPresenterImpl by writing the presenter field, so
 * that field cannot be private.
 */
public final class SelectCouponActivityMembersInjector implements MembersInjector<SelectCouponActivity> {
    private final InstanceProvider<SelectCouponPresenterImpl> presenterProvider;

    public SelectCouponActivityMembersInjector(InstanceProvider<SelectCouponPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SelectCouponActivity> create(InstanceProvider<SelectCouponPresenterImpl> presenterProvider) {
        return new SelectCouponActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SelectCouponActivity instance) {
        // Fails fast on a null activity. Otherwise the provider is queried again on every call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }
}
