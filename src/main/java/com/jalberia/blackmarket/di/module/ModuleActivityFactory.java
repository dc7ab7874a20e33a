/*
 * Dagger factory that supplies the Activity exposed by FragmentModule, and fails instead of
 * returning null.
 */
package com.jalberia.blackmarket.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleActivityFactory implements Factory<Activity> {
    private final FragmentModule module;

    public ModuleActivityFactory(FragmentModule module) {
        this.module = module;
    }

    public static Factory<Activity> create(FragmentModule module) {
        return new ModuleActivityFactory(module);
    }

    @Override
    public Activity get() {
        // Nothing is cached, so every get() reads the activity from the module again.
        Activity result = module.getActivity();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
