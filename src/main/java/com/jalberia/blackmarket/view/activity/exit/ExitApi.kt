/*
 * Retrofit endpoint that POSTs an ExitModel as the request body to file a quit application. The
 * reply carries an EmptyModel.
 */
package com.jalberia.blackmarket.view.activity.exit

import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.ExitModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface ExitApi {
    @POST("api/merchant/quitApply")
    fun quitApply(@Body exit: ExitModel): Observable<Response<EmptyModel>>

}
