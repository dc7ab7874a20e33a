/*
 * Declares the Retrofit endpoints the presenter calls. Each returns an Observable of the raw
 * Response, which the presenter passes through RxResultHelper.ResponseResult before using the
 * body. calculateBudget's path begins with a slash, so Retrofit resolves it from the host root
 * rather than from the base URL path. A null addressId or skuId is left out of the query.
 */
package com.jalberia.blackmarket.view.activity.productRealize

import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.entity.WantModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

interface RealizeApi {
    /**
     * 创建订单
     */
    @POST("api/orders")
    fun createOrder(@Body data: WantModel): Observable<Response<AdavaneMdel>>

    /**
     * 获取默认地址
     */
    @GET("api/user/address/default")
    fun getDefaultAddress(): Observable<Response<AddressModel>>

    /**
     * 计算待变现商品预算
     */
    @GET("/api/orders/calculate")
    fun calculateBudget(@Query("productPrice") marketPrice: Int,
                        @Query("addressId") addressId: Int?,
                        @Query("skuId") skuId:Int?,
                        @Query("advanceOrderType") type : Int): Observable<Response<BudgetModel>>

    /**
     * 获取商家入驻信息
     */
    @GET("api/merchant/detail")
    fun getMerchantDetail(): Observable<Response<EnteringStatusModel>>

}
