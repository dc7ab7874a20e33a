/*
 * Retrofit endpoint for the margin money list, fetched by GET as an Rx Observable of a wrapped
 * CommonList response.
 */
package com.jalberia.blackmarket.view.activity.enteringList

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.EnteringItemModel

import retrofit2.Response
import retrofit2.http.GET
import rx.Observable

interface EnteringListApi{

    @GET("api/merchant/marginMoneys")
    fun getMarginMoneys(): Observable<Response<CommonList<EnteringItemModel>>>

}
