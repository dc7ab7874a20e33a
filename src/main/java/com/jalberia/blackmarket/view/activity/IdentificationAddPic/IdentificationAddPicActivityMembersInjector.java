/*
 * Sets the presenter of an IdentificationAddPicActivity from a provider that is fixed once, either
 * by the constructor or by the static create method.
 */
package com.jalberia.blackmarket.view.activity.IdentificationAddPic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentificationAddPicActivityMembersInjector implements MembersInjector<IdentificationAddPicActivity> {
    private final Provider<IdentificationAddPicPresenter> presenterProvider;

    public IdentificationAddPicActivityMembersInjector(Provider<IdentificationAddPicPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<IdentificationAddPicActivity> create(Provider<IdentificationAddPicPresenter> presenterProvider) {
        return new IdentificationAddPicActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(IdentificationAddPicActivity instance) {
        // A null activity fails here, before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is written from outside the activity, so it must stay non-private, and each
        // injection calls the provider once.
        instance.presenter = this.presenterProvider.get();
    }
}
