/*
 * Holds gender, avatar URL and nickname; both lateinit strings throw if read before they are set.
 */
package com.jalberia.blackmarket.entity

class NickNameModel {
    //性别
    var gender: Int = 0

    //图片ImageURL
    lateinit var avatarUrl: String

    //名称
    lateinit var nickName: String

}
