/*
 * Holds a real name and an ID card number as strings, both empty at first.
 */
package com.jalberia.blackmarket.entity

class RealModel {
    var realName = ""
    var idCardNo = ""
}
