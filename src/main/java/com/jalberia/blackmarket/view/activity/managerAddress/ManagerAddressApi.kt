/*
 * Retrofit endpoints for the user's saved addresses: listing them, deleting one by id, and marking
 * one as default. Each reply is wrapped in a Response, which RxResultHelper unwraps.
 */
package com.jalberia.blackmarket.view.activity.managerAddress

import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.EmptyModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

interface ManagerAddressApi {
    @GET("api/user/address")
    fun getAddress(): Observable<Response<CommonList<AddressModel>>>

    /**
     * The leading slash makes Retrofit resolve the path from the host root rather than under the
     * base URL's path, unlike getAddress.
     */
    @POST("/api/user/address/{id}/delete")
    fun delete(@Path("id") id: Int): Observable<Response<EmptyModel>>

    @POST("/api/user/address/{id}")
    fun setDefault(@Path("id") id: Int): Observable<Response<EmptyModel>>
}
