/*
 * Retrofit interface that fetches the current user's account as an RxJava Observable.
 */
package com.jalberia.blackmarket.injection.group3

import com.jalberia.blackmarket.entity.UserModel
import retrofit2.Response
import retrofit2.http.GET
import rx.Observable

interface MyApi {

    @GET("api/user/account")
    fun getUser(): Observable<Response<UserModel>>
}
