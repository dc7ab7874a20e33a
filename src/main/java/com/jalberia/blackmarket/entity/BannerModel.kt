/*
 * Holds one banner entry: id, notice type, cover picture, content, link and title.
 */
package com.jalberia.blackmarket.entity

class BannerModel {

    var id: Int = 0
    var noticeType: Int = 0
    var coverPictureUrl: String = ""
    var noticeContent: String = ""
    var url: String = ""
    var title: String = ""

}
