/*
 * Supplies IdentificationPresenterImpl objects. get() takes the Activity and the Retrofit from
 * their providers in that order, constructs a new presenter with them, applies the members
 * injector and returns the result. create is a static wrapper around the constructor.
 */
package com.jalberia.blackmarket.ui.fragment.service.home;

import com.jalberia.blackmarket.identification.home.IdentificationPresenterImpl;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import retrofit2.Retrofit;

public final class ActivityRetrofitFactory implements Factory<IdentificationPresenterImpl> {
    private final MembersInjector<IdentificationPresenterImpl> injector;
    private final Provider<Activity> activity;
    private final Provider<Retrofit> retrofit;

    public ActivityRetrofitFactory(MembersInjector<IdentificationPresenterImpl> injector,
                                   Provider<Activity> activity, Provider<Retrofit> retrofit) {
        this.injector = injector;
        this.activity = activity;
        this.retrofit = retrofit;
    }

    public static Factory<IdentificationPresenterImpl> create(MembersInjector<IdentificationPresenterImpl> injector, Provider<Activity> activity, Provider<Retrofit> retrofit) {
        return new ActivityRetrofitFactory(injector, activity, retrofit);
    }

    @Override
    public IdentificationPresenterImpl get() {
        MembersInjector<IdentificationPresenterImpl> injector = this.injector;
        IdentificationPresenterImpl instance = new IdentificationPresenterImpl(activity.get(), retrofit.get());
        // Because a new object is made per call, repeated get() calls never return the same
        // presenter from this class.
        MembersInjectors.injectMembers(injector, instance);
        return instance;
    }
}
