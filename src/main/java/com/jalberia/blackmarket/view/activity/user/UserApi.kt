/*
 * Declares the Retrofit calls behind the account screen: uploading an image as a multipart part,
 * reading and updating the account, and binding or unbinding an OAuth platform named in the path.
 * Each call returns an RxJava Observable of the raw Response, which the presenter unwraps with
 * RxResultHelper.
 */
package com.jalberia.blackmarket.view.activity.user

import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.ImageUploadModel
import com.jalberia.blackmarket.entity.LoginModel
import com.jalberia.blackmarket.entity.NickNameModel
import com.jalberia.blackmarket.entity.UserModel
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import rx.Observable

interface UserApi {
    @Multipart
    @POST("api/image/upload")
    fun uploadFile(@Part file: MultipartBody.Part): Observable<Response<ImageUploadModel>>

    @GET("api/user/account")
    fun getUser():Observable<Response<UserModel>>

    @POST("api/user/account")
    fun change(@Body model: NickNameModel): Observable<Response<UserModel>>

    /**
     * The leading slash makes Retrofit resolve these paths from the host root, dropping any path
     * in the base URL.
     */
    @POST("/api/user/oauth/{platform}/unbind")
    fun unbind(@Path("platform")type:String): Observable<Response<EmptyModel>>

    @POST("/api/user/oauth/{platform}")
    fun bind(@Path("platform")type:String,
             @Body model: LoginModel): Observable<Response<EmptyModel>>
}
