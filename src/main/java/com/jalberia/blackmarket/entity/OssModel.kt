package com.jalberia.blackmarket.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are capitalized; @SerializedName maps them onto the properties the callers read.
 */
class OssModel {

    /**
     * AccessKeySecret : YOUR_ACCESS_KEY_SECRET
     * SecurityToken : YOUR_SECURITY_TOKEN
     * AccessKeyId : YOUR_ACCESS_KEY_ID
     */

    @SerializedName("AccessKeySecret")
    var accessKeySecret: String = ""
    /**
     * Empty until filled from the response.
     */
    @SerializedName("SecurityToken")
    var securityToken: String = ""
    @SerializedName("AccessKeyId")
    var accessKeyId: String = ""
}
