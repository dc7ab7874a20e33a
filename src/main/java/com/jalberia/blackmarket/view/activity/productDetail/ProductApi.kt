/*
 * Declares Retrofit GET endpoints that each take an integer id in the path and return RxJava
 * Observables of full Retrofit Responses: a product's detail, its SKU sizes, and a list of
 * collected sizes.
 */
package com.jalberia.blackmarket.view.activity.productDetail

import com.jalberia.blackmarket.entity.CollectSizeModel
import com.jalberia.blackmarket.entity.ProductDetailModel
import com.jalberia.blackmarket.entity.SizeModel

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

import rx.Observable

interface ProductApi {
    @GET("api/products/{id}")
    fun fetchProductDetail(@Path("id")id:Int): Observable<Response<ProductDetailModel>>

    @GET("api/products/{id}/product-sku")
    fun fetchProductSkus(@Path("id")id: Int): Observable<Response<ArrayList<SizeModel>>>


    @GET("api/user/collections/{id}/collections")
    fun fetchCollections(@Path("id")id: Int): Observable<Response<ArrayList<CollectSizeModel>>>



}
