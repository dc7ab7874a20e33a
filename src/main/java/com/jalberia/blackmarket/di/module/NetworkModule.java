/*
 * Builds the HTTP stack behind every Api call. provideOkHttpClient makes a client that adds the
 * current token to each request, and provideRetrofit puts Retrofit on top of that client using the
 * base URL from UrlConfig.
 */
package com.jalberia.blackmarket.di.module;

import com.jalberia.blackmarket.BlackMarketApplication;
import com.jalberia.blackmarket.config.UrlConfig;
import com.jalberia.blackmarket.net.ResponseConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the app's HTTP client, which sends the signed-in user's token, and the Retrofit over it: answers are read by
 * ResponseConverterFactory, request bodies written by Gson.
 */
public class NetworkModule {
    private final BlackMarketApplication app;

    public NetworkModule(BlackMarketApplication app) {
        this.app = app;
    }

    public BlackMarketApplication getApp() {
        return app;
    }

    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> {
                    // The token is read for each request, not when the client is built. A login or
                    // logout through setToken therefore takes effect on the next call without
                    // rebuilding the shared client.
                    Request request = chain.request();
                    String token = app.getToken();
                    if (token != null && !token.isEmpty()) {
                        // A null or empty token sends the request unchanged. header() replaces any
                        // Authorization value the request already had.
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // The base URL is read once, when Retrofit is built, and Retrofit requires it to end in
        // "/". Retrofit asks converter factories in the order they were added, so
        // ResponseConverterFactory is asked first.
        return new Retrofit.Builder().baseUrl(UrlConfig.getBaseUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
