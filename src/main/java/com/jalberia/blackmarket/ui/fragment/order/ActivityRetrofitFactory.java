/*
 * Constructs IdentificationPresenter objects for Dagger-style injection. Every get() call pulls an
 * Activity and a Retrofit from the providers held in the final fields, builds a new presenter, and
 * lets the members injector fill in the rest before returning it.
 */
package com.jalberia.blackmarket.ui.fragment.order;

import com.jalberia.blackmarket.identification.order.IdentificationPresenter;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import retrofit2.Retrofit;

public final class ActivityRetrofitFactory implements Factory<IdentificationPresenter> {
    private final MembersInjector<IdentificationPresenter> injector;
    private final Provider<Activity> activity;
    private final Provider<Retrofit> retrofit;

    public ActivityRetrofitFactory(MembersInjector<IdentificationPresenter> injector,
                                   Provider<Activity> activity, Provider<Retrofit> retrofit) {
        this.injector = injector;
        this.activity = activity;
        this.retrofit = retrofit;
    }

    public static Factory<IdentificationPresenter> create(MembersInjector<IdentificationPresenter> injector, Provider<Activity> activity, Provider<Retrofit> retrofit) {
        return new ActivityRetrofitFactory(injector, activity, retrofit);
    }

    @Override
    public IdentificationPresenter get() {
        MembersInjector<IdentificationPresenter> injector = this.injector;
        // Each call creates a separate presenter; any sharing of the Activity or Retrofit depends
        // on what their providers return.
        IdentificationPresenter instance = new IdentificationPresenter(activity.get(), retrofit.get());
        MembersInjectors.injectMembers(injector, instance);
        return instance;
    }
}
