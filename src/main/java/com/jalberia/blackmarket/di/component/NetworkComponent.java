package com.jalberia.blackmarket.di.component;

import retrofit2.Retrofit;

/**
 * The application-wide component: the one Retrofit every screen's component builds its Api from.
 */
public interface NetworkComponent {
    Retrofit getRetrofit();
}
