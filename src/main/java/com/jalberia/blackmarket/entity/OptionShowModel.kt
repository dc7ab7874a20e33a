/*
 * All six properties must be given at construction and can still be changed afterwards.
 */
package com.jalberia.blackmarket.entity

class OptionShowModel(
    var value: String,
    var optionKey: String,
    var titles: Boolean,
    var name: String,
    var number: Int,
    var optionLenght: Int
)
