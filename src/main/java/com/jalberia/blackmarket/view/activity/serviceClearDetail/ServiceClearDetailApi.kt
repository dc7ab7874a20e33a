/*
 * Declares the Retrofit endpoints for the service-clear detail screen, from loading a service and
 * pricing an order to submitting it and paging coupons. Each call returns an RxJava 1 Observable
 * of the raw Response, which leaves status checks to the caller. Retrofit omits any @Query
 * argument passed as null.
 */
package com.jalberia.blackmarket.view.activity.serviceClearDetail

import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.ClearPostModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.OssModel
import com.jalberia.blackmarket.entity.ServiceClearDetailModel
import com.jalberia.blackmarket.entity.UserModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface ServiceClearDetailApi {

    @GET("/api/service/{productId}")
    fun getServiceDetail(@Path("productId") productId: Int, @Query("providerId") providerId: Int?): Observable<Response<ServiceClearDetailModel>>

    /**
     * Retrofit repeats a query parameter for each element of an Iterable, so extraServiceIds {3,
     * 5} becomes extraServiceIds=3&extraServiceIds=5, in the set's iteration order. A null
     * couponId leaves couponId out of the URL.
     */
    @GET("/api/orders/calculate")
    fun calculateBudget(
            @Query("serviceProductId") serviceProductId:Int,
            @Query("extraServiceIds")extraServiceIds:HashSet<Int>,
            @Query("couponId")couponId:Int?):Observable<Response<BudgetModel>>

    @GET("/api/oss")
    fun getOssConfig() : Observable<Response<OssModel>>

    @POST("api/service")
    fun submitService(@Body clearPostModel: ClearPostModel) : Observable<Response<AdavaneMdel>>

    @GET("api/user/account")
    fun getUserAccount() : Observable<Response<UserModel>>

    @GET("api/coupon/list/{skuId}")
    fun getCouponList (@Path("skuId") skuId : Int?, @Query("serviceType") serviceType: Int?, @Query("money") money: Int?, @Query("page") page : Int, @Query("limit") limit: Int) : Observable<Response<CommonList<CouponModel>>>

}
