/*
 * Builds a new ServiceClearPresenter on each get(), taking the Activity and Retrofit from the two
 * stored providers, then runs the members injector on it. The injector and both providers are
 * fixed at construction and never replaced.
 */
package com.jalberia.blackmarket.ui.fragment.service.clear;

import com.jalberia.blackmarket.injection.group5.sub1.ServiceClearPresenter;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import retrofit2.Retrofit;

public final class ActivityRetrofitFactory implements Factory<ServiceClearPresenter> {
    private final MembersInjector<ServiceClearPresenter> injector;
    private final Provider<Activity> activity;
    private final Provider<Retrofit> retrofit;

    public ActivityRetrofitFactory(MembersInjector<ServiceClearPresenter> injector,
                                   Provider<Activity> activity, Provider<Retrofit> retrofit) {
        this.injector = injector;
        this.activity = activity;
        this.retrofit = retrofit;
    }

    public static Factory<ServiceClearPresenter> create(MembersInjector<ServiceClearPresenter> injector, Provider<Activity> activity, Provider<Retrofit> retrofit) {
        return new ActivityRetrofitFactory(injector, activity, retrofit);
    }

    @Override
    public ServiceClearPresenter get() {
        MembersInjector<ServiceClearPresenter> injector = this.injector;
        ServiceClearPresenter instance = new ServiceClearPresenter(activity.get(), retrofit.get());
        // Callers receive the presenter only after the members injector has been applied to it.
        MembersInjectors.injectMembers(injector, instance);
        return instance;
    }
}
