/*
 * Supplies a ClassificationSearchActivity with a ClassificationPresenterImpl: injectMembers asks
 * the provider, kept from construction or create, for one presenter and stores it in the
 * activity's presenter field.
 */
package com.jalberia.blackmarket.view.activity.classificationSearchActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassificationSearchActivityMembersInjector implements MembersInjector<ClassificationSearchActivity> {
    private final Provider<ClassificationPresenterImpl> presenterProvider;

    public ClassificationSearchActivityMembersInjector(Provider<ClassificationPresenterImpl> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ClassificationSearchActivity> create(Provider<ClassificationPresenterImpl> presenterProvider) {
        return new ClassificationSearchActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ClassificationSearchActivity instance) {
        if (instance == null) {
            // A null activity raises NullPointerException here, and the provider is left
            // untouched.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This is a direct field write, so the field must be reachable from this package.
        instance.presenter = this.presenterProvider.get();
    }
}
