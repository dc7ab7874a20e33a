/*
 * Declares the Retrofit call for one page of coming products, filtered by model id and a
 * year-month string; every parameter is sent as a query string.
 */
package com.jalberia.blackmarket.view.activity.coming

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface ComingApi {

    @GET("api/products/comingSoon")
    fun getComingProducts(@Query("modelId") modelId:String,
                          @Query("dateTime") dateTime:String,
                          @Query("page") page:String
    ) : Observable<Response<CommonList<ProductModel>>>
}
