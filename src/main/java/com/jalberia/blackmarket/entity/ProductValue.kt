package com.jalberia.blackmarket.entity

/**
 * The sort field orders values within a ProductOption, and it defaults to 0.
 */
class ProductValue{
    var value = ""
    var optionKey = ""
    var sort = 0
}
