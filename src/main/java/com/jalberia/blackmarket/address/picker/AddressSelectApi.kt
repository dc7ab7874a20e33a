/*
 * Empty Retrofit service interface that the address presenter creates, declaring no endpoints.
 */
package com.jalberia.blackmarket.address.picker

interface AddressSelectApi {
}
