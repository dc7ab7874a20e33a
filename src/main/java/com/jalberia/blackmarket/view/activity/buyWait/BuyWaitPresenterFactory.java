/*
 * Returns a newly built BuyWaitPresenter2 from each get call. The presenter is made from an
 * Activity and a Retrofit obtained from providers and is then passed through the members injector.
 */
package com.jalberia.blackmarket.view.activity.buyWait;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BuyWaitPresenterFactory implements Factory<BuyWaitPresenter2> {
    private final MembersInjector<BuyWaitPresenter2> membersInjector;
    private final Provider<Activity> activityProvider;
    private final Provider<Retrofit> retrofitProvider;

    public BuyWaitPresenterFactory(MembersInjector<BuyWaitPresenter2> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        this.membersInjector = membersInjector;
        this.activityProvider = activityProvider;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Gives the same result as the constructor, and both keep the three references exactly as
     * given.
     */
    public static Factory<BuyWaitPresenter2> create(MembersInjector<BuyWaitPresenter2> membersInjector, Provider<Activity> activityProvider, Provider<Retrofit> retrofitProvider) {
        return new BuyWaitPresenterFactory(membersInjector, activityProvider, retrofitProvider);
    }

    @Override
    public BuyWaitPresenter2 get() {
        // Both providers are called on every get, the activity provider before the Retrofit
        // provider.
        BuyWaitPresenter2 presenter = new BuyWaitPresenter2(activityProvider.get(), retrofitProvider.get());
        // Members are injected only after the constructor finishes, so the constructor cannot
        // depend on them.
        MembersInjectors.injectMembers(membersInjector, presenter);
        return presenter;
    }
}
