/*
 * Retrofit endpoint for a ranking list: for example, type 2 and modelId 3 request
 * api/products/product-list?type=2&modelId=3 against the base URL, and the raw response is
 * emitted.
 */
package com.jalberia.blackmarket.injection.presenter.holder

import com.jalberia.blackmarket.entity.ProductModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface RankingApi {

    @GET("api/products/product-list")
    fun getProductList(@Query("type") type: Int,
                       @Query("modelId") modelId: Int):Observable<Response<java.util.ArrayList<ProductModel>>>
}
