/*
 * Dagger factory that supplies the BlackMarketApplication held by NetworkModule, and fails if the
 * module returns null.
 */
package com.jalberia.blackmarket.di.module;

import com.jalberia.blackmarket.BlackMarketApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<BlackMarketApplication> {
    private final NetworkModule module;

    public ApplicationFactory(NetworkModule module) {
        this.module = module;
    }

    public static Factory<BlackMarketApplication> create(NetworkModule module) {
        return new ApplicationFactory(module);
    }

    @Override
    public BlackMarketApplication get() {
        // The application comes from NetworkModule and nothing is cached here, so each get() asks
        // the module again.
        BlackMarketApplication result = module.getApp();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
