/*
 * Groups phone, verification code and open id into one login request.
 */
package com.jalberia.blackmarket.entity

class LoginRequestModel {
    var phone: String = ""
    var verifyCode: String = ""
    var openId: String = ""
}
