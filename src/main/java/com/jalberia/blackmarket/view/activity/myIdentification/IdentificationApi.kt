/*
 * Retrofit endpoint that fetches one page of service records filtered by service type, returning
 * the raw HTTP response as an Rx Observable.
 */
package com.jalberia.blackmarket.view.activity.myIdentification

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.IdentificationDetailModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface IdentificationApi {

    @GET("api/service")
    fun fetchServiceList(@Query("serviceType") serviceType: Int,
                         @Query("page") page: Int,
                         @Query("limit") limit: Int): Observable<Response<CommonList<IdentificationDetailModel>>>
}
