/*
 * Retrofit endpoint for one order's detail: the id fills the path, and the Observable emits the
 * whole Response wrapping the model.
 */
package com.jalberia.blackmarket.identification.order

import com.jalberia.blackmarket.entity.IdentificationOrderModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

interface IdentificationOrderApi {

    @GET("api/service/{id}/serviceOrderDetail")
    fun getOrderDetail(@Path("id") id: Int): Observable<Response<IdentificationOrderModel>>
}
