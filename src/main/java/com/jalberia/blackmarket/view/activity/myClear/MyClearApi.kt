package com.jalberia.blackmarket.view.activity.myClear

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.IdentificationDetailModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface MyClearApi {
    /**
     * Lists one page of services filtered by serviceType, sent as query parameters.
     */
    @GET("api/service")
    fun search(
            @Query("serviceType") serviceType: Int,
            @Query("page") page: Int,
            @Query("limit") limit: Int
    ): Observable<Response<CommonList<IdentificationDetailModel>>>
}
