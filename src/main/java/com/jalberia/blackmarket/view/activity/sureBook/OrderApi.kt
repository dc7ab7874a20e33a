/*
 * Retrofit interface for the order-confirmation screen's server calls, each returning an RxJava 1
 * Observable of the full Response so callers can inspect status as well as body. createOrder and
 * createAdvance post the same WantModel body to different endpoints.
 */
package com.jalberia.blackmarket.view.activity.sureBook

import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.OrderDetailModel
import com.jalberia.blackmarket.entity.OriginalModel
import com.jalberia.blackmarket.entity.WantModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface OrderApi {
    @POST("api/orders")
    fun createOrder(@Body wantModel: WantModel):Observable<Response<AdavaneMdel>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than relative
     * to the base URL path; calculateBudget behaves the same.
     */
    @POST("/api/web/operating/{id}/create")
    fun createOperating(@Path("id") id: String): Observable<Response<OriginalModel>>

    @GET("api/user/address/default")
    fun getDefaultAddress(): Observable<Response<AddressModel>>

    @GET("api/orders/{orderId}")
    fun getOrderDetail(@Path("orderId") orderId: Int): Observable<Response<OrderDetailModel>>

    /**
     * Retrofit leaves a null couponId out of the query string entirely.
     */
    @GET("/api/orders/calculate")
    fun calculateBudget(@Query("productPrice") productPrice: Int, @Query("addressId") addressId: String,
                        @Query("couponId") couponId: Int?): Observable<Response<BudgetModel>>

    @POST("api/advances")
    fun createAdvance(@Body wantModel: WantModel):Observable<Response<AdavaneMdel>>


}
