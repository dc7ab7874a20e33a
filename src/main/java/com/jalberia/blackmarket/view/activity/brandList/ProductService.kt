/*
 * Retrofit API for the brand list, returning RxJava 1 Observables wrapped in Response so that HTTP
 * status stays visible. The filter call sends only the non-null query parameters, since Retrofit
 * omits null @Query values. The product call posts the whole string map of search options as its
 * JSON body.
 */
package com.jalberia.blackmarket.view.activity.brandList

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.ProductOption
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface ProductService {
    @GET("api/products/filters")
    fun fetchProductFilters(
            @Query("brandId") brandId: Int?,
            @Query("classificationId") classificationId: Int?,
            @Query("keywords") keywords: String?
    ): Observable<Response<ArrayList<ProductOption>>>

    @POST("api/products")
    fun submitProducts(
            @Body products: HashMap<kotlin.String, kotlin.String>
    ): Observable<Response<CommonList<ProductModel>>>
}
