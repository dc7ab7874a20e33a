/*
 * Holds temporary access and secret keys, a security token and an expiration, with nullable
 * strings starting empty.
 */
package com.jalberia.blackmarket.entity.oss

class OSSToken {
    var tempAk: String? = ""
    var expiration: Long = 0
    var securityToken: String? = ""
    var tempSk: String? = ""
}
