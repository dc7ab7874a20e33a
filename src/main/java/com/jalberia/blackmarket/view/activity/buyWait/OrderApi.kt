/*
 * Declares the Retrofit endpoints behind the order detail screen, each returned as an RxJava
 * Observable of a Response, which keeps the HTTP status alongside the parsed body. Advances and
 * orders are fetched by a path id and inventory by query parameters. Cancel, confirm and take-down
 * actions post a JSON body model instead.
 */
package com.jalberia.blackmarket.view.activity.buyWait

import com.jalberia.blackmarket.entity.AdvancCancleModel
import com.jalberia.blackmarket.entity.AdvanceModel
import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.EnteringSellModel
import com.jalberia.blackmarket.entity.ExpressModel
import com.jalberia.blackmarket.entity.OrderDetailModel
import com.jalberia.blackmarket.entity.SellDownModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface OrderApi {
    //根据id查询预约订单
    @GET("api/advances/{id}")
    fun getAdvance(@Path("id") orderId: Int): Observable<Response<AdvanceModel>>

    //查询库存
    @GET("api/user/inventoryDetail")
    fun getInventoryDetail(@Query("productId") productId: Int, @Query("advanceOrderType") advanceOrderType: Int): Observable<Response<EnteringSellModel>>

    //取消预约订单
    @POST("api/advances/cancel")
    fun cancelAdvance(@Body model: AdvancCancleModel): Observable<Response<AdvanceModel>>

    /**
     * Loads one order's detail; the value bound to the orderId placeholder comes from the
     * parameter named id.
     */
    @GET("api/orders/{orderId}")
    fun getOrderDetail(@Path("orderId") id: Int): Observable<Response<OrderDetailModel>>

    //取消订单
    @POST("api/orders/cancel")
    fun cancelOrder(@Body model: AdvancCancleModel): Observable<Response<AdvanceModel>>

    /**
     * Confirmation posts an ExpressModel and parses the reply as EmptyModel, so callers learn only
     * whether the call succeeded.
     */
    @POST("api/orders/confirm")
    fun confirmOrder(@Body model: ExpressModel): Observable<Response<EmptyModel>>


    //下架货源信息
    @POST("api/advances/downShelf")
    fun downShelfAdvance(@Body model: SellDownModel): Observable<Response<EmptyModel>>
}
