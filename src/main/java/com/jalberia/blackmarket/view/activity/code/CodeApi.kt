/*
 * Declares the Retrofit endpoints this screen uses: login by POST body, account fetch, and a code
 * request by phone query. Each returns an Observable of the raw Response, which the presenter
 * unwraps through RxResultHelper.
 */
package com.jalberia.blackmarket.view.activity.code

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

interface CodeApi {
    @POST("api/login")
    fun login(@Body loginModel: LoginRequestModel): Observable<Response<TokenModel>>

    @GET("api/user/account")
    fun getUser(): Observable<Response<UserModel>>

    @GET("api/verify-code")
    fun getVerifyCode(@Query("phone")phone: String): Observable<Response<EmptyModel>>
}
