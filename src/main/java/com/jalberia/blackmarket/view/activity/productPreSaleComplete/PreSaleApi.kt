/*
 * Declares the Retrofit endpoints for the pre-sale flow: price calculation, order submission,
 * lookup of an advance order by id, the default address, merchant detail and the user account.
 * Each call returns an RxJava 1 Observable that wraps a Retrofit Response, so the HTTP status can
 * be checked before the body is unwrapped.
 */
package com.jalberia.blackmarket.view.activity.productPreSaleComplete

import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.AdvanceModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.EnterOrderModel
import com.jalberia.blackmarket.entity.EnteringResultModel
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.entity.UserModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface PreSaleApi {
    /**
     * The leading slash resolves this path from the host root, while the other paths are relative
     * to the base URL. Retrofit leaves out any null query argument, so a null addressId, skuId or
     * productCount is simply not sent.
     */
    @GET("/api/orders/calculate")
    fun getPrice(@Query("productPrice") productPrice: Int, @Query("addressId") addressId: Int?, @Query("skuId") skuId: Int?, @Query("advanceOrderType") advanceOrderType: Int, @Query("productCount") productCount: Int?): Observable<Response<BudgetModel>>

    @POST("api/advances/putAway")
    fun postEntering(@Body model: EnterOrderModel): Observable<Response<EnteringResultModel>>

    @GET("api/advances/{id}")
    fun getAdvance(@Path("id") advanceId: Int): Observable<Response<AdvanceModel>>

    @GET("api/user/address/default")
    fun getDefaultAddress(): Observable<Response<AddressModel>>

    @GET("api/merchant/detail")
    fun getMerchantDetail(): Observable<Response<EnteringStatusModel>>

    @GET("api/user/account")
    fun getUser(): Observable<Response<UserModel>>
}
