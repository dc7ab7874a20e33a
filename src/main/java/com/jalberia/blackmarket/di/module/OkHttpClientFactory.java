/*
 * Dagger factory for the OkHttpClient built by NetworkModule.provideOkHttpClient, and fails
 * instead of returning null.
 */
package com.jalberia.blackmarket.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    public OkHttpClientFactory(NetworkModule module) {
        this.module = module;
    }

    public static Factory<OkHttpClient> create(NetworkModule module) {
        return new OkHttpClientFactory(module);
    }

    @Override
    public OkHttpClient get() {
        // No instance is kept here, so each get() calls the module method again.
        OkHttpClient result = module.provideOkHttpClient();
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
