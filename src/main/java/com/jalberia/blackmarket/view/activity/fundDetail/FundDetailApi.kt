/*
 * Retrofit endpoint for one page of bill entries, GET api/user/wallet/bills with page and limit
 * queries.
 */
package com.jalberia.blackmarket.view.activity.fundDetail

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.FundDetailModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface FundDetailApi {

    @GET("api/user/wallet/bills")
    fun getAddress(@Query("page") page: Int, @Query("limit") limit: Int): Observable<Response<CommonList<FundDetailModel>>>
}
