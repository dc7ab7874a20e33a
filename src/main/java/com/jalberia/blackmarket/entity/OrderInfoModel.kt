package com.jalberia.blackmarket.entity

import com.google.gson.annotations.SerializedName

/**
 * Fields of a WeChat Pay client request; reading any before it is set throws
 * UninitializedPropertyAccessException.
 */
class OrderInfoModel{
    /**
     * appid : YOUR_APP_ID
     * noncestr : YOUR_NONCE_STR
     * package : Sign=WXPay
     * partnerid : YOUR_PARTNER_ID
     * prepayid : YOUR_PREPAY_ID
     * sign : YOUR_SIGN
     * timestamp : 1539252428
     */

    lateinit var appid: String
    lateinit var noncestr: String//随机字符串
    /**
     * The JSON key is "package", a Kotlin keyword, so the property uses another name.
     */
    @SerializedName("package")
    lateinit var packag: String//扩展字段
    lateinit var partnerid: String//商户号
    lateinit var prepayid: String//预支付交易ID
    lateinit var sign: String//签名
    lateinit var timestamp: String// Unix时间戳

}
