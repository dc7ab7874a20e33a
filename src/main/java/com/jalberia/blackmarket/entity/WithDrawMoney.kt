/*
 * Holds a withdrawal amount as a BigDecimal, which starts at zero.
 */
package com.jalberia.blackmarket.entity

import java.math.BigDecimal

class WithDrawMoney {
    var amount: BigDecimal = BigDecimal(0)
}
