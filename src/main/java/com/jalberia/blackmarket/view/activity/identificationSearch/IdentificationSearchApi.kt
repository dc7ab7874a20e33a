/*
 * Declares the Retrofit search endpoint, which returns one page of products as an Rx Observable.
 */
package com.jalberia.blackmarket.view.activity.identificationSearch

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface IdentificationSearchApi
{
    // The query values are the presenter's keyword, sort, page number and page size.
    @GET("api/products/search")
    fun search(@Query("keywords") keywords: String, @Query("sort") sort: String, @Query("page") page: String, @Query("limit") limit: Int): Observable<Response<CommonList<ProductModel>>>
}
