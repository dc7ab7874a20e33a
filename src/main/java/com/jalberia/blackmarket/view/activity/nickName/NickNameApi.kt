/*
 * Retrofit interface that POSTs a NickNameModel body to api/user/account and emits the raw
 * Response wrapping a UserModel as an RxJava Observable.
 */
package com.jalberia.blackmarket.view.activity.nickName

import com.jalberia.blackmarket.entity.NickNameModel
import com.jalberia.blackmarket.entity.UserModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface NickNameApi{
    @POST("api/user/account")
    fun changeNickName(@Body model: NickNameModel): Observable<Response<UserModel>>
}
