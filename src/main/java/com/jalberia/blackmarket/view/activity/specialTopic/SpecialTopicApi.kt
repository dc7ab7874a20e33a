/*
 * Retrofit endpoints for the topic screen. One is a POST that sends the options map as the request
 * body and gets one page of products. The other is a GET that fetches one topic by the id in its
 * path. Both return RxJava Observables of the raw Response.
 */
package com.jalberia.blackmarket.view.activity.specialTopic

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.SpecialTopic

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import rx.Observable

interface SpecialTopicApi {

    @POST("api/products")
    fun getProducts(@Body options: HashMap<String, String>): Observable<Response<CommonList<ProductModel>>>


    @GET("api/topic/{id}")
    fun getTopic(@Path("id") id: String): Observable<Response<SpecialTopic>>

}
