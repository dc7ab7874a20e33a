/*
 * Declares the Retrofit endpoints behind this screen: pricing a budget, reading the default
 * address and creating the request from a WantModel. Each returns an RxJava Observable of the full
 * Response, so callers can check the HTTP status before using the body.
 */
package com.jalberia.blackmarket.view.activity.productWaitBuy

import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.WantModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface ProductWaitBuyApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, while the two paths
     * below are relative to the base URL. Null address, sku or coupon ids are left out of the
     * query.
     */
    @GET("/api/orders/calculate")
    fun calculateBudget(@Query("productPrice") productPrice: Int,
                        @Query("addressId") addressId: Int?,
                        @Query("skuId") skuId: Int?,
                        @Query("advanceOrderType") advanceOrderType: Int,
                        @Query("couponId") couponId: Int?): Observable<Response<BudgetModel>>

    @GET("api/user/address/default")
    fun getDefaultAddress(): Observable<Response<AddressModel>>

    @POST("api/advances")
    fun createAdvance(@Body param: WantModel): Observable<Response<AdavaneMdel>>
}
