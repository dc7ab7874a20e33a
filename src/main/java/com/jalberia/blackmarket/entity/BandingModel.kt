/*
 * Holds an account type together with its access token and open id.
 */
package com.jalberia.blackmarket.entity

class BandingModel {
    var accountType: Int = 0//1手机、2微信、3阿里、4QQ
    var accessToken: String = ""
    var openId: String = ""

}
