/*
 * Holder for access and refresh tokens, expiry, user and open ids, scope and a message, with each
 * field defaulting to empty or zero.
 */
package com.jalberia.blackmarket.entity

class WxOpenModel {
    var access_token: String = ""
    var expires_in: Int = 0
    var user_id: String = ""
    var refresh_token: String = ""
    var openid: String = ""
    var scope: String = ""
    var unionid: String = ""
    var msg:String = ""
}
