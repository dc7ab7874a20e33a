/*
 * Retrofit endpoints for the search screen. Products are fetched by POSTing the whole option map
 * as the request body, and filter options are fetched with query parameters.
 */
package com.jalberia.blackmarket.view.activity.searchList

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.ProductOption
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface SearchListApi {
    /**
     * Every entry of the map, including blank ones like an empty "sort", is sent in the body.
     */
    @POST("api/products")
    fun searchProducts(
        @Body map:HashMap<String,String>
    ): Observable<Response<CommonList<ProductModel>>>

    /**
     * Retrofit leaves out any query parameter whose value is null, so a keyword-only call sends
     * just "keywords".
     */
    @GET("api/products/filters")
    fun getFilters(
            @Query("brandId") brandId: Int?,
            @Query("classificationId") classificationId: Int?,
            @Query("keywords") keywords: String?
    ): Observable<Response<ArrayList<ProductOption>>>
}
