/*
 * Holds an open id, an id token and a register flag that defaults to false.
 */
package com.jalberia.blackmarket.entity

class OpenModel {
    var openId: String = ""
    var idToken: String = ""
    var needRegister:Boolean=false
}
