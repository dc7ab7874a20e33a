/*
 * Single-field holder wrapping one info string, empty by default.
 */
package com.jalberia.blackmarket.entity

class BandingZhiModel {
    var infoStr: String = ""
}
