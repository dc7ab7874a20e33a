/*
 * Declares the Retrofit endpoint that fetches the current user's account as an Rx Observable.
 */
package com.jalberia.blackmarket.view.activity.wallet

import com.jalberia.blackmarket.entity.UserModel

import retrofit2.Response
import retrofit2.http.GET
import rx.Observable

interface WalletApi {
    @GET("api/user/account")
    fun getUser(): Observable<Response<UserModel>>
}
