/*
 * Declares the two Retrofit endpoints the presenter calls: a POST that submits an adjusted price,
 * and a GET that asks the server to calculate commission, income and ranking for a candidate
 * price.
 */
package com.jalberia.blackmarket.editprice

import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.SellDownModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface EditMoneyApi {

    @POST("api/advances/adjustPrice")
    fun postPrice(@Body editMoneyModel: SellDownModel): Observable<Response<EmptyModel>>

    /**
     * Retrofit leaves a null addressId or skuId out of the query string.
     */
    @GET("/api/orders/calculate")
    fun getPrice(@Query("productPrice") price: Int,
                 @Query("addressId") addressId: Int?,
                 @Query("skuId") skuId: Int?,
                 @Query("advanceOrderType") sellType: Int): Observable<Response<BudgetModel>>

}
