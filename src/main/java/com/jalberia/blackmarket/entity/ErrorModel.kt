package com.jalberia.blackmarket.entity

/**
 * The server's problem answer: {"title": "...", "status": 404}.
 */
class ErrorModel {
    var title: String? = null
    var status: Int = 0
}
