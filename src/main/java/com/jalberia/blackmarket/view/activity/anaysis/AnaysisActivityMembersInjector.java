/*
 * Assigns an AnalysisPresenterImpl, fetched from the stored provider, to the presenter field of an
 * AnaysisActivity whenever injectMembers is called.
 */
package com.jalberia.blackmarket.view.activity.anaysis;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnaysisActivityMembersInjector implements MembersInjector<AnaysisActivity> {
    private final Provider<AnalysisPresenterImpl> presenterProvider;

    public AnaysisActivityMembersInjector(Provider<AnalysisPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AnaysisActivity> create(Provider<AnalysisPresenterImpl> presenterProvider) {
        return new AnaysisActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AnaysisActivity instance) {
        // A null activity is refused with NullPointerException, and the provider is then never
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter field must be visible to this class within the same package for this
        // assignment to compile.
        instance.presenter = this.presenterProvider.get();
    }
}
