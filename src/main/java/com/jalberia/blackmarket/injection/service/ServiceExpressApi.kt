/*
 * Retrofit interface whose two POST calls each send an ExpressModel body. ShipmentPresenterImpl
 * uses order in shipOrder and express in submitExpress.
 */
package com.jalberia.blackmarket.injection.service

import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.ExpressModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface ServiceExpressApi {
    @POST("api/ship/shipment")
    fun order(@Body express: ExpressModel): Observable<Response<EmptyModel>>

    @POST("api/orders/shipment")
    fun express(@Body express: ExpressModel): Observable<Response<EmptyModel>>
}
