/*
 * Retrofit endpoints for the address screen: a GET for the province list and a POST that sends an
 * AddressModel as the request body, both returning rx Observables of the raw Response.
 */
package com.jalberia.blackmarket.view.activity.addAddress

import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.ProvinceModel
import com.jalberia.blackmarket.entity.TokenModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AddAddressApi {
    @GET("api/areas/all")
    fun getArea(): rx.Observable<retrofit2.Response<ArrayList<ProvinceModel>>>

    @POST("api/user/address")
    fun addAddress(@Body address: AddressModel): rx.Observable<Response<TokenModel>>


}
