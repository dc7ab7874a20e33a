/*
 * Update info: a version code, url, message and isForce flag, which is false by default.
 */
package com.jalberia.blackmarket.entity

class UpdateModel {
    var versionCode = 0
    var url = ""
    var updateMessage = ""
    var isForce = false
}
