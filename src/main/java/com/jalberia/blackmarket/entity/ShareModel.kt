/*
 * Three strings for sharing a product: its name, its main picture and a share path.
 */
package com.jalberia.blackmarket.entity

class ShareModel {
    var productName = ""
    var mainPicture = ""
    var sharePath = ""
}
