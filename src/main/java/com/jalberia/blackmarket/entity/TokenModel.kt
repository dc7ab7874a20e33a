/*
 * Wraps a single idToken string, which stays empty until it is set.
 */
package com.jalberia.blackmarket.entity

class TokenModel {
    var idToken = ""
}
