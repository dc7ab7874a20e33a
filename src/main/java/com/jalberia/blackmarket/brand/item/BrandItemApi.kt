/*
 * Retrofit interface for the brand product list: searchProducts POSTs the query map as the request
 * body, and fetchFilters GETs the filter options.
 */
package com.jalberia.blackmarket.brand.item

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.ProductOption
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface BrandItemApi {
    @POST("api/products")
    fun searchProducts(@Body map: HashMap<String, String>): Observable<Response<CommonList<ProductModel>>>

    /**
     * Whatever string is passed goes out as the brandId query parameter.
     */
    @GET("api/products/filters")
    fun fetchFilters(@Query("brandId") word: String): Observable<Response<ArrayList<ProductOption>>>
}
