/*
 * Creates MinePresenter objects on demand: get() constructs a new one with the current Activity
 * and Retrofit values, runs the members injector over it, and returns it. create is a static
 * shortcut for the constructor.
 */
package com.jalberia.blackmarket.ui.fragment.mine;

import com.jalberia.blackmarket.injection.group3.MinePresenter;

import android.app.Activity;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import retrofit2.Retrofit;

public final class ActivityRetrofitFactory implements Factory<MinePresenter> {
    private final MembersInjector<MinePresenter> injector;
    private final Provider<Activity> activity;
    private final Provider<Retrofit> retrofit;

    public ActivityRetrofitFactory(MembersInjector<MinePresenter> injector,
                                   Provider<Activity> activity, Provider<Retrofit> retrofit) {
        this.injector = injector;
        this.activity = activity;
        this.retrofit = retrofit;
    }

    public static Factory<MinePresenter> create(MembersInjector<MinePresenter> injector, Provider<Activity> activity, Provider<Retrofit> retrofit) {
        return new ActivityRetrofitFactory(injector, activity, retrofit);
    }


    @Override
    public MinePresenter get() {
        MembersInjector<MinePresenter> injector = this.injector;
        // No caching happens here, so two get() calls give two distinct presenters.
        MinePresenter instance = new MinePresenter(activity.get(), retrofit.get());
        MembersInjectors.injectMembers(injector, instance);
        return instance;
    }

}
