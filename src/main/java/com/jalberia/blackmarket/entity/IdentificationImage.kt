/*
 * Image entry per type; select defaults to false and sendImage to empty.
 */
package com.jalberia.blackmarket.entity

class IdentificationImage(
        var id: Int = 0, var sort: Int = 0, var typeName: String = "", var background: String = "", var status: Int = 0, var select: Boolean = false, var sendImage: String = ""
)
