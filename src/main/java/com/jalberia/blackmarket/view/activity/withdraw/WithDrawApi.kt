/*
 * Retrofit endpoints for the withdrawal flow: read the wallet's withdrawal account, post a
 * withdrawal amount and read the current user. Each returns an Observable of Response, which the
 * presenter passes through RxResultHelper.ResponseResult.
 */
package com.jalberia.blackmarket.view.activity.withdraw

import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.entity.WithDrawModel
import com.jalberia.blackmarket.entity.WithDrawMoney
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

interface WithDrawApi {
    @GET("api/user/wallet/account")
    fun getWallet(): Observable<Response<WithDrawModel>>

    @POST("api/user/wallet/withdraw")
    fun getMoney(@Body withDrawMoney: WithDrawMoney): Observable<Response<EmptyModel>>

    @GET("api/user/account")
    fun getUser(): Observable<Response<UserModel>>
}
