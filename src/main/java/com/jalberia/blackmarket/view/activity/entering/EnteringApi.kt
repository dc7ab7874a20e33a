/*
 * Declares the three Retrofit endpoints the presenter calls: the merchant status, the real-name
 * submission and order creation. Each returns an RxJava 1 Observable of the full Response, and
 * each path is relative to the Retrofit base URL.
 */
package com.jalberia.blackmarket.view.activity.entering

import com.jalberia.blackmarket.entity.AliRealModel
import com.jalberia.blackmarket.entity.EnteringOrderModel
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.entity.OrderModel
import com.jalberia.blackmarket.entity.RealModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

interface EnteringApi {
    @GET("api/merchant/detail")
    fun getEnteringDetail(): Observable<Response<EnteringStatusModel>>

    @POST("api/user/realNameAuth")
    fun realInit(@Body realModel: RealModel): Observable<Response<AliRealModel>>

    @POST("api/merchant/createOrder")
    fun createOrder(@Body order: EnteringOrderModel): Observable<Response<OrderModel>>
}
