/*
 * Retrofit endpoint for one order's shipment, GET api/ship/{orderId}; a null type leaves the query
 * parameter out of the request.
 */
package com.jalberia.blackmarket.view.activity.expressDetail

import com.jalberia.blackmarket.entity.ExpressDetailModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface ExpressDetailApi {
    @GET("api/ship/{orderId}")
    fun getProduct(@Path("orderId") orderId: Int, @Query("type") type: Int?): Observable<Response<ExpressDetailModel>>
}
