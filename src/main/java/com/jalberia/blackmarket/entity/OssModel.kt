package com.jalberia.blackmarket.entity

/**
 * Property names are capitalized to match the JSON keys, since no key mapping is declared.
 */
class OssModel {

    /**
     * AccessKeySecret : YOUR_ACCESS_KEY_SECRET
     * SecurityToken : YOUR_SECURITY_TOKEN
     * AccessKeyId : YOUR_ACCESS_KEY_ID
     */

    var AccessKeySecret: String = ""
    /**
     * Empty until filled from the response.
     */
    var SecurityToken: String = ""
    var AccessKeyId: String = ""
}
