/*
 * Declares the Retrofit endpoints that the identification order screen calls. Each one returns an
 * RxJava 1 Observable of the full Response, so callers can check the status as well as the body.
 * Paths that start with a slash resolve from the host root, and the others resolve relative to the
 * base URL's path.
 */
package com.jalberia.blackmarket.view.activity.identificationDetail

import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.IdentificationDetailModel
import com.jalberia.blackmarket.entity.IdentificationPostModel
import com.jalberia.blackmarket.entity.OssModel
import com.jalberia.blackmarket.entity.UserModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface IdentificationApi {
    @GET("/api/identification/{productId}")
    fun getIdentificationDetail(@Path("productId")productId:String): Observable<Response<IdentificationDetailModel>>

    /**
     * couponId may be null. Retrofit then leaves it out of the query, so the budget is calculated
     * with no coupon.
     */
    @GET("/api/orders/calculate")
    fun getBudget(@Query("serviceProductId")serviceProductId:Int, @Query("couponId")couponId:Int?): Observable<Response<BudgetModel>>

    @GET("api/user/account")
    fun getAccount():Observable<Response<UserModel>>

    /**
     * page and limit are always sent. serviceType and money are dropped from the query when they
     * are null.
     */
    @GET("api/coupon/list/{skuId}")
    fun getCouponList(@Path("skuId")skuId:Int?,
                      @Query("serviceType")serviceType:Int?,
                      @Query("money")money:Int?,
                      @Query("page")page:Int,
                      @Query("limit")limit:Int
    ):Observable<Response<CommonList<CouponModel>>>

    @POST("api/service")
    fun postIdentification(@Body postModel:IdentificationPostModel):Observable<Response<AdavaneMdel>>

    @GET("/api/oss")
    fun getOss():Observable<Response<OssModel>>
}
