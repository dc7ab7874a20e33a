/*
 * Retrofit endpoints for paying from the balance and for requesting a verification code for a
 * phone. Both return RxJava Observables of Response, so non-2xx replies arrive as values carrying
 * their status instead of as errors.
 */
package com.jalberia.blackmarket.injection.fragment2

import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.OrderInfoModel
import com.jalberia.blackmarket.entity.RequestPayModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface PaymentApi {
    @POST("api/payment/balance")
    fun payBalance(@Body model: RequestPayModel): Observable<Response<OrderInfoModel>>

    @GET("api/verify-code")
    fun verifyCode(@Query("phone")phone: String): Observable<Response<EmptyModel>>
}
