/*
 * Single-field holder for one url string, empty until it is assigned.
 */
package com.jalberia.blackmarket.entity

class AliRealModel {
    var url: String = ""
}
