/*
 * Holds two integer counts, both starting at zero, with no logic.
 */
package com.jalberia.blackmarket.entity

class IdentificationHomeModel {
    var number: Int = 0
    var people: Int = 0
}
