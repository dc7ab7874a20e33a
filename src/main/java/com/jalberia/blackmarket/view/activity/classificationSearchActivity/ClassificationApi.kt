/*
 * Retrofit endpoints for the category search screen: the top-level classifications, the children
 * of one classification by id, and the brand list filtered by the isHome query flag, each as an
 * Observable of a Response-wrapped list.
 */
package com.jalberia.blackmarket.view.activity.classificationSearchActivity

import com.jalberia.blackmarket.entity.BrandModel
import com.jalberia.blackmarket.entity.ClassificationTyleModel

import java.util.ArrayList

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

/**
 * Describe:
 *  品牌与类型
 */
interface ClassificationApi{
    @GET("api/classification")
    fun getClassifications():Observable<Response<ArrayList<ClassificationTyleModel>>>
    @GET("api/classification/{id}")
    fun getSubClassifications(@Path("id")id:Int):Observable<Response<ArrayList<ClassificationTyleModel>>>
    @GET("api/brands")
    fun getBrands(@Query("isHome") isHome:Boolean):Observable<Response<ArrayList<BrandModel>>>
}
