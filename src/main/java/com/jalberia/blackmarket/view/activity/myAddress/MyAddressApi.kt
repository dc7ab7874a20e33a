/*
 * Retrofit endpoint that returns the current user's addresses as a CommonList of AddressModel
 * wrapped in a Response.
 */
package com.jalberia.blackmarket.view.activity.myAddress

import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.CommonList
import retrofit2.Response
import retrofit2.http.GET
import rx.Observable

interface MyAddressApi {
    @GET("api/user/address")
    fun getAddress(): Observable<Response<CommonList<AddressModel>>>
}
