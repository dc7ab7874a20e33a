/*
 * Retrofit endpoints that return RxJava Observables of paged CommonList responses: coupons for a
 * SKU filtered by optional service type and amount, and products by model id and key.
 */
package com.jalberia.blackmarket.view.activity.selectCoupon

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.ProductModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface SelectCouponApi {

    // 优惠劵
    @GET("api/coupon/list/{skuId}")
    fun listCoupons(@Path("skuId") skuId: Int?,
                    @Query("serviceType") serviceType: Int?,
                    @Query("money") money: Int?,
                    @Query("page") page: Int,
                    @Query("limit") limit: Int): Observable<Response<CommonList<CouponModel>>>
    @GET("api/products/more-index-product")
    fun listProducts(@Query("modelId") modelId: Int,
                     @Query("key") key: String,
                     @Query("page") page: Int,
                     @Query("limit") limit: Int): Observable<Response<CommonList<ProductModel>>>

}
