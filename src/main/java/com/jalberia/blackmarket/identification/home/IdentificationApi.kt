/*
 * Retrofit interface declaring the GET request that returns the identification home counts as an
 * Rx Observable.
 */
package com.jalberia.blackmarket.identification.home

import com.jalberia.blackmarket.entity.IdentificationHomeModel
import retrofit2.Response
import retrofit2.http.GET
import rx.Observable

interface IdentificationApi {
    @GET("/api/identification/index")
    fun getHome():Observable<Response<IdentificationHomeModel>>
}
