/*
 * Declares the Retrofit endpoints for a user's collections: adding or cancelling a collection for
 * one skuId, and fetching the collection entries for an id, each returning an Rx Observable of the
 * raw response.
 */
package com.jalberia.blackmarket.holders

import com.jalberia.blackmarket.entity.CollectSizeModel
import com.jalberia.blackmarket.entity.EmptyModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable
import java.util.ArrayList

interface CollectApi{

    @POST("api/user/collections/{skuId}")
    fun add(@Path("skuId") skuId:Int): Observable<Response<EmptyModel>>

    @POST("api/user/collections/{skuId}/cancel")
    fun cancle(@Path("skuId") skuId: Int): Observable<Response<EmptyModel>>

    @GET("api/user/collections/{id}/collections")
    fun getCollect(@Path("id") id: Int): Observable<Response<ArrayList<CollectSizeModel>>>
}
