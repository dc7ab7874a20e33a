/*
 * Builds the app's network component from a NetworkModule. Both the OkHttpClient and the Retrofit
 * are wrapped in DoubleCheck, so nothing is created until the first getRetrofit call, and after
 * that the same instances are returned.
 */
package com.jalberia.blackmarket.di.component;

import com.jalberia.blackmarket.di.module.NetworkModule;
import com.jalberia.blackmarket.di.module.OkHttpClientFactory;
import com.jalberia.blackmarket.di.module.RetrofitFactory;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * NetworkComponent built from NetworkModule: one OkHttpClient and one Retrofit for the whole app.
 */
public final class DaggerNetworkComponent implements NetworkComponent {
  private final Provider<Retrofit> retrofitProvider;

  private DaggerNetworkComponent(NetworkModule module) {
    Provider<OkHttpClient> okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(module));
    // Retrofit gets the client provider itself, so the first Retrofit build triggers the one
    // client build.
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(module, okHttpClientProvider));
  }

  /**
   * Each call gives a new component with its own client and Retrofit.
   */
  public static NetworkComponent create(NetworkModule module) {
    return new DaggerNetworkComponent(module);
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }
}
