/*
 * Generic reply envelope holding a status code, a nullable payload of type T, a success flag and
 * description text.
 */
package com.jalberia.blackmarket.entity

/**Data{"code":200,"data":{},"description":"account is not exist","success":true}
 */
class ApiResponse<T> {
    var code: Int = 0
    var data: T? = null
    var success: Boolean? = false
    var description: String = ""

    val isSuccess: Boolean
        get() = success as Boolean
}
