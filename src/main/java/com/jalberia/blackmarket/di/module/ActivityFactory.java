/*
 * Dagger factory that supplies an Activity by asking ActivityModule on each get(), and fails
 * instead of returning null.
 */
package com.jalberia.blackmarket.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityFactory(ActivityModule module) {
        this.module = module;
    }

    public static Factory<Activity> create(ActivityModule module) {
        return new ActivityFactory(module);
    }

    @Override
    public Activity get() {
        Activity result = module.getActivity();
        // checkNotNull throws with this message when the module returns null.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
