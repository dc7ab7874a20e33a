/*
 * Retrofit interface with one GET call for clear-service items, returned as an RxJava Observable
 * of the raw Response.
 */
package com.jalberia.blackmarket.injection.group5.sub1

import com.jalberia.blackmarket.entity.ServiceClearItemModel
import retrofit2.Response
import retrofit2.http.GET
import rx.Observable

interface ServiceClearApi {
    @GET("/api/serviceProduct/2")
    fun fetchClearItems(): Observable<Response<ArrayList<ServiceClearItemModel>>>
}
