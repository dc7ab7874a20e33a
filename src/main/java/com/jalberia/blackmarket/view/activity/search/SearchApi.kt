/*
 * Retrofit interface fetching the hot search keyword list as strings.
 */
package com.jalberia.blackmarket.view.activity.search

import retrofit2.Response
import retrofit2.http.GET
import rx.Observable

interface SearchApi {

    @GET("api/products/hotKey")
    fun getProduct() :Observable<Response<ArrayList<String>>>
}
