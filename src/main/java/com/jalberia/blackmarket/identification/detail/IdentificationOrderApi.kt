/*
 * Declares the one Retrofit GET that fetches an order's detail, putting the id into the path and
 * emitting an Observable.
 */
package com.jalberia.blackmarket.identification.detail

import com.jalberia.blackmarket.entity.IdentificationOrderModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

// 鉴定订单详情
interface IdentificationOrderApi {

    @GET("api/service/{id}/serviceOrderDetail")
    fun getOrderDetail(@Path("id") id: Int): Observable<Response<IdentificationOrderModel>>
}
