/*
 * A single GET that exchanges an OAuth code for an access token, sending the app id, secret, code
 * and grant type as query parameters. Its relative path is resolved under the base URL of
 * whichever Retrofit instance builds this interface.
 */
package com.jalberia.blackmarket.wxapi

import com.jalberia.blackmarket.entity.WxOpenModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface WxOpenApi {
    @GET("sns/oauth2/access_token")
    fun getAccessToken(@Query("appid") appid: String,
                       @Query("secret") secret: String,
                       @Query("code") code: String,
                       @Query("grant_type") grantType: String): Observable<Response<WxOpenModel>>
}
