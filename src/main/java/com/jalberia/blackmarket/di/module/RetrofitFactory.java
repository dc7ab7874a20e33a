/*
 * Dagger factory that builds Retrofit from NetworkModule. It first pulls an OkHttpClient from the
 * injected provider, then passes it to provideRetrofit. The client is resolved when get() runs,
 * not at construction, so the provider decides whether it is shared or new.
 */
package com.jalberia.blackmarket.di.module;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    /**
     * The client dependency is read from this provider only inside get().
     */
    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitFactory(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static Factory<Retrofit> create(NetworkModule module,
                                       Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitFactory(module, okHttpClientProvider);
    }

    @Override
    public Retrofit get() {
        // The client is resolved first because provideRetrofit needs it as an argument.
        Retrofit result = module.provideRetrofit(okHttpClientProvider.get());
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
