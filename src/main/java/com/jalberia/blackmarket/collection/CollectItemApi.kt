/*
 * Retrofit endpoints for the current user's saved products. One fetches a page of collections for
 * a model id, and the other cancels the collection of a SKU; both emit the raw HTTP response
 * through an RxJava Observable.
 */
package com.jalberia.blackmarket.collection

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.ProductModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface CollectItemApi {
    /**
     * The presenter sends 1-based page numbers and a limit of 20.
     */
    @GET("api/user/collections")
    fun getCollect(@Query("modelId") modelId: Int,
                   @Query("page") pageNo: Int,
                   @Query("limit") pageSize: Int): Observable<Response<CommonList<ProductModel>>>

    @POST("api/user/collections/{skuId}/cancel")
    fun cancle(@Path("skuId") skuId: Int): Observable<Response<EmptyModel>>
}
