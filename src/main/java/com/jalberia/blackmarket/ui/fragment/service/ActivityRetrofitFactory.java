/*
 * Produces ServiceHomePresenter instances. get() reads the Activity and then the Retrofit from
 * their providers, passes both to the constructor, applies the members injector to the new object,
 * and returns it.
 */
package com.jalberia.blackmarket.ui.fragment.service;

import com.jalberia.blackmarket.injection.group5.ServiceHomePresenter;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import retrofit2.Retrofit;

public final class ActivityRetrofitFactory implements Factory<ServiceHomePresenter> {
    private final MembersInjector<ServiceHomePresenter> injector;
    private final Provider<Activity> activity;
    private final Provider<Retrofit> retrofit;

    public ActivityRetrofitFactory(MembersInjector<ServiceHomePresenter> injector,
                                   Provider<Activity> activity, Provider<Retrofit> retrofit) {
        this.injector = injector;
        this.activity = activity;
        this.retrofit = retrofit;
    }

    public static Factory<ServiceHomePresenter> create(MembersInjector<ServiceHomePresenter> injector, Provider<Activity> activity, Provider<Retrofit> retrofit) {
        return new ActivityRetrofitFactory(injector, activity, retrofit);
    }

    @Override
    public ServiceHomePresenter get() {
        MembersInjector<ServiceHomePresenter> injector = this.injector;
        ServiceHomePresenter instance = new ServiceHomePresenter(activity.get(), retrofit.get());
        // Member injection follows construction, so anything injected this way is still unset
        // while the constructor runs.
        MembersInjectors.injectMembers(injector, instance);
        return instance;
    }
}
