/*
 * Holds an access token and an open id, both empty until set.
 */
package com.jalberia.blackmarket.entity

class LoginModel {
    var accessToken: String = ""
    var openId: String = ""
}
