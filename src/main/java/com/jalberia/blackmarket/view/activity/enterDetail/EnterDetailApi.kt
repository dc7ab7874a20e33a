/*
 * Retrofit endpoints for merchant entry: one GET returns the current status and one POST creates
 * an order. Both return a Response wrapper that the presenter unwraps through RxResultHelper.
 */
package com.jalberia.blackmarket.view.activity.enterDetail

import com.jalberia.blackmarket.entity.EnteringOrderModel
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.entity.OrderModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

interface EnterDetailApi {
    @GET("api/merchant/detail")
    fun getEnteringDetail(): Observable<Response<EnteringStatusModel>>

    @POST("api/merchant/createOrder")
    fun createOrder(@Body enteringOrderModel: EnteringOrderModel): Observable<Response<OrderModel>>
}
