/*
 * Supplies HomePresenter2 instances. Each get() builds a new presenter from the Activity and
 * Retrofit its two providers return, then hands it to the members injector, so constructor
 * arguments are set before any injected fields.
 */
package com.jalberia.blackmarket.ui.fragment.home;

import com.jalberia.blackmarket.home.HomePresenter2;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import retrofit2.Retrofit;

public final class ActivityRetrofitFactory implements Factory<HomePresenter2> {
    private final MembersInjector<HomePresenter2> injector;
    private final Provider<Activity> activity;
    private final Provider<Retrofit> retrofit;

    public ActivityRetrofitFactory(MembersInjector<HomePresenter2> injector,
                                   Provider<Activity> activity, Provider<Retrofit> retrofit) {
        this.injector = injector;
        this.activity = activity;
        this.retrofit = retrofit;
    }

    public static Factory<HomePresenter2> create(MembersInjector<HomePresenter2> injector, Provider<Activity> activity, Provider<Retrofit> retrofit) {
        return new ActivityRetrofitFactory(injector, activity, retrofit);
    }

    @Override
    public HomePresenter2 get() {
        MembersInjector<HomePresenter2> injector = this.injector;
        // Arguments are evaluated left to right, so the Activity provider is asked before the
        // Retrofit provider, once each per call.
        HomePresenter2 instance = new HomePresenter2(activity.get(), retrofit.get());
        MembersInjectors.injectMembers(injector, instance);
        return instance;
    }
}
