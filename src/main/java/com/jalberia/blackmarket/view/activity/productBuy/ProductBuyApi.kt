/*
 * Retrofit declarations for the purchase screen's four server calls. Each returns an RxJava 1
 * Observable of a Retrofit Response, which callers unwrap through RxResultHelper before use.
 */
package com.jalberia.blackmarket.view.activity.productBuy

import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.WantModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface ProductBuyApi {
    /**
     * The leading slash makes this path resolve from the host root of the base URL, unlike the
     * other three. Retrofit leaves out any query parameter passed as null, so addressId, skuId and
     * couponId may be omitted.
     */
    @GET("/api/orders/calculate")
    fun calculatePrice(@Query("productPrice") productPrice:Int,@Query("addressId") addressId:Int?,
                       @Query("skuId") skuId:Int?,@Query("advanceOrderType") advanceOrderType:Int,@Query("couponId") couponId:Int?): Observable<Response<BudgetModel>>

    @POST("api/orders")
    fun book(@Body data:WantModel): Observable<Response<AdavaneMdel>>

    @GET("api/user/address/default")
    fun getDefaultAddress(): Observable<Response<AddressModel>>

    @GET("api/coupon/list/{skuId}")
    fun listCoupons(@Path("skuId") skuId:Int?,@Query("serviceType")serviceType:Int?, @Query("money") money:Int?, @Query("page")page:Int,@Query("limit")limit:Int): Observable<Response<CommonList<CouponModel>>>
}
