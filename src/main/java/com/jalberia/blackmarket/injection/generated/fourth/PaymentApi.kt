/*
 * Declares the Retrofit endpoints for payment: one GET requests a verification code for a phone
 * number, and one POST sends a payment pre-request and returns order info.
 */
package com.jalberia.blackmarket.injection.generated.fourth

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


    /**
     * The phone number is sent as a query parameter, and the reply body is empty.
     */
    @GET("api/verify-code")
    fun requestVerifyCode(@Query("phone") phone: String): Observable<Response<EmptyModel>>
    @POST("api/payment/preRequest")
    fun createPreRequest( @Body params: RequestPayModel):  Observable<Response<OrderInfoModel>>

}
