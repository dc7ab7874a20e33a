/*
 * Puts a BindingPresenterImpl from the held provider into a BindingActivity's presenter field each
 * time injectMembers runs.
 */
package com.jalberia.blackmarket.view.activity.binding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindingActivityMembersInjector implements MembersInjector<BindingActivity> {
    private final Provider<BindingPresenterImpl> presenterProvider;

    public BindingActivityMembersInjector(Provider<BindingPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BindingActivity> create(Provider<BindingPresenterImpl> presenterProvider) {
        return new BindingActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BindingActivity instance) {
        // This check runs first, so a null activity throws without the provider being asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The activity needs a presenter field that is not private, since it is written directly
        // here.
        instance.presenter = this.presenterProvider.get();
    }
}
