/*
 * Retrofit endpoint that fetches one service order by id as an RxJava 1 Observable of the raw
 * Response, parsed into IdentificationOrderModel.
 */
package com.jalberia.blackmarket.view.activity.serviceController

import com.jalberia.blackmarket.entity.IdentificationOrderModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

interface ServiceControllerApi {
    @GET("api/service/{id}/serviceOrderDetail")
    fun detail(@Path("id") id: Int): Observable<Response<IdentificationOrderModel>>
}
