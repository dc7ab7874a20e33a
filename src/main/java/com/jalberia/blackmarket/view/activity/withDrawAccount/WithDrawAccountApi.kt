/*
 * Declares the Retrofit endpoints for the withdrawal account: read the wallet, read the Alipay
 * binding info, and post a new binding. Each call returns an Rx Observable of the raw Retrofit
 * Response.
 */
package com.jalberia.blackmarket.view.activity.withDrawAccount

import com.jalberia.blackmarket.entity.BandingModel
import com.jalberia.blackmarket.entity.BandingZhiModel
import com.jalberia.blackmarket.entity.EmptyModel
import com.jalberia.blackmarket.entity.WithDrawModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

interface WithDrawAccountApi {
    /*
     * 获取用户钱包信息
     */
    @GET("api/user/wallet/account")
    fun getWallet(): Observable<Response<WithDrawModel>>

    /*
     * 获取用户的支付宝绑定信息
     */
    @GET("api/user/wallet/account/alipay")
    fun getZhi(): Observable<Response<BandingZhiModel>>

    /**
     * Posts the account binding; the Alipay path in the presenter sends accountType 2.
     */
    @POST("api/user/wallet/account")
    fun banding(@Body bandingModel: BandingModel): Observable<Response<EmptyModel>>
}
