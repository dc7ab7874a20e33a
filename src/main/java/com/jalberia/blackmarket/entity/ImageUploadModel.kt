/*
 * Holds one image string, which is empty until assigned.
 */
package com.jalberia.blackmarket.entity

class ImageUploadModel {
    var image: String = ""
}
