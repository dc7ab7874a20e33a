/*
 * Declares the Retrofit endpoints for the binding screen, each returning an RxJava Observable of
 * the raw Response.
 */
package com.jalberia.blackmarket.view.activity.binding

import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.LoginRequestModel
import com.jalberia.blackmarket.entity.TokenModel
import com.jalberia.blackmarket.entity.UserModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface BindingApi {

    @GET("api/user/account")
    fun getUser():Observable<Response<UserModel>>

    @POST("api/login")
    fun login(@Body model:LoginRequestModel):Observable<Response<TokenModel>>

    @GET("api/verify-code")
    fun getVerifyCode(@Query("phone")code:String):Observable<Response<EmptyModel>>

}
