/*
 * Retrofit endpoints for third-party login and binding. login and bindOauth put the platform name
 * in the path and post a LoginModel. getUser reads the current account. bindAccount posts a
 * BandingModel to the wallet account path that WithDrawApi reads with a GET.
 */
package com.jalberia.blackmarket.wxapi

import com.jalberia.blackmarket.entity.BandingModel
import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.LoginModel
import com.jalberia.blackmarket.entity.OpenModel
import com.jalberia.blackmarket.entity.UserModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

interface WxLoginApi {
    @POST("api/login/{platform}")
    fun login(@Path("platform") platform: String, @Body loginModel: LoginModel): Observable<Response<OpenModel>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of under the
     * base URL's path.
     */
    @POST("/api/user/oauth/{platform}")
    fun bindOauth(@Path("platform") platform: String, @Body loginModel: LoginModel): Observable<Response<EmptyModel>>

    @GET("api/user/account")
    fun getUser(): Observable<Response<UserModel>>

    @POST("api/user/wallet/account")
    fun bindAccount(@Body userModel: BandingModel): Observable<Response<EmptyModel>>
}
