/*
 * Declares the Retrofit endpoints the login flow calls. Each returns an RxJava Observable of a
 * Retrofit Response, so HTTP error statuses arrive as a Response rather than as an error.
 */
package com.jalberia.blackmarket.view.activity.login

import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.LoginModel
import com.jalberia.blackmarket.entity.OpenModel
import com.jalberia.blackmarket.entity.UserModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * login API
 */
interface LoginApi {
    /**
     * platform fills the {platform} path segment, and the LoginModel is sent as the request body.
     */
    @POST("api/login/{platform}")
    fun loginWithPlatform(@Path("platform") platform: String, @Body data: LoginModel)
            : Observable<Response<OpenModel>>
    /**
     * 获取验证码
     */
    @GET("api/verify-code")
    fun sendVerifyCode(@Query("phone") phone: String): Observable<Response<EmptyModel>>

    /**
     * 获取账户信息
     */
    @GET("api/user/account")
    fun getAccount(): Observable<Response<UserModel>>

}
