/*
 * Retrofit endpoints for this screen: one fetches the OSS credentials used for uploads, and the
 * other posts the uploaded image URLs.
 */
package com.jalberia.blackmarket.view.activity.IdentificationAddPic

import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.IdentificationPicModel
import com.jalberia.blackmarket.entity.OssModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import rx.Observable

interface IdentificationAddPicApi {

    /**
     * 补图
     */
    @POST("api/service/supplement")
    fun addPic(@Body model: IdentificationPicModel): Observable<Response<EmptyModel>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than the base
     * URL's path.
     */
    @GET("/api/oss")
    abstract fun getOss(): Observable<Response<OssModel>>

}
