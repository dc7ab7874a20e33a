/*
 * Dagger factory that supplies the Activity exposed by SupportFragmentModule, re-reading it on
 * each get() and failing on null.
 */
package com.jalberia.blackmarket.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScopedActivityFactory implements Factory<Activity> {
    private final SupportFragmentModule module;

    public ScopedActivityFactory(SupportFragmentModule module) {
        this.module = module;
    }

    public static Factory<Activity> create(SupportFragmentModule module) {
        return new ScopedActivityFactory(module);
    }

    @Override
    public Activity get() {
        Activity result = module.getActivity();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
