/*
 * Gives an AboutUsActivity its presenter by asking the stored provider for an AboutUsPresenterImpl
 * each time injectMembers runs.
 */
package com.jalberia.blackmarket.view.activity.aboutUs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsActivityMembersInjector implements MembersInjector<AboutUsActivity> {
    private final Provider<AboutUsPresenterImpl> presenterProvider;

    public AboutUsActivityMembersInjector(Provider<AboutUsPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AboutUsActivity> create(Provider<AboutUsPresenterImpl> presenterProvider) {
        return new AboutUsActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AboutUsActivity instance) {
        // Null input throws before the provider is consulted, so no presenter is requested for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Because the activity's presenter field is assigned directly here, it cannot be private.
        instance.presenter = this.presenterProvider.get();
    }
}
