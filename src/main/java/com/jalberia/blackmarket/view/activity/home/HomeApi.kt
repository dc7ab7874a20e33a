/*
 * Declares the Retrofit endpoint that loads the signed-in user's account as an Rx Observable.
 */
package com.jalberia.blackmarket.view.activity.home

import com.jalberia.blackmarket.entity.UserModel
import retrofit2.Response
import retrofit2.http.GET
import rx.Observable

interface HomeApi {
    // 获取用户信息
    @GET("api/user/account")
    fun getUser(): Observable<Response<UserModel>>
}
