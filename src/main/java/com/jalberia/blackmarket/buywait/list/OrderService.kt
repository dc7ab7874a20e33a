/*
 * Retrofit endpoints for paged order, inventory and advance lists. Each one returns an RxJava
 * Observable of the raw Response wrapping a CommonList.
 */
package com.jalberia.blackmarket.buywait.list

import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.EnteringSellModel
import com.jalberia.blackmarket.entity.OrderModel
import rx.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.ArrayList

interface OrderService {
    @GET("api/orders")
    fun getOrders(@Query("orderType") orderType:String, @Query("status")status: ArrayList<Int>, @Query("page")page:Int):Observable<Response<CommonList<OrderModel>>>
    @GET("api/user/inventoryList")
    fun getInventoryList(@Query("page")page:Int):Observable<Response<CommonList<EnteringSellModel>>>
    @GET("api/advances")
    fun getAdvances(@Query("advanceType")advanceType:String,@Query("page")page:Int):Observable<Response<CommonList<OrderModel>>>
}
