/*
 * Describes the home screen's HTTP calls for use with Retrofit. Each call returns an RxJava
 * Observable of a Retrofit Response, so callers see the HTTP status along with the body.
 */
package com.jalberia.blackmarket.home

import com.jalberia.blackmarket.entity.BannerModel
import com.jalberia.blackmarket.entity.BrandModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.HomeComingModel
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.SectionTypeModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * getBrands adds isHome as a query parameter. searchProducts posts its map of string options as
 * the request body. The other calls take no input.
 */
interface HomeService{
    /**
     * 获取公告
     */
    @GET("api/notices")
    fun getNotices() : Observable<Response<ArrayList<BannerModel>>>

    /**
     * 获取预告
     */
    @GET("api/products/index-activity")
    fun getIndexActivity() : Observable<Response<HomeComingModel>>

    /**
     * 宝贝分类
     */
    @GET("api/brands")
    fun getBrands(@Query("isHome")isHome: Boolean): Observable<Response<ArrayList<BrandModel>>>

    /**
     * 获取商品
     */
    @POST("api/products")
    fun searchProducts(@Body map:HashMap<String, String>): Observable<Response<CommonList<ProductModel>>>

    /**
     * 获取商品类型
     */
    @GET("api/section/list")
    fun getSectionList(): Observable<Response<ArrayList<SectionTypeModel>>>
}
