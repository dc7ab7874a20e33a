/*
 * Pairs imageTypeId with imageUrl; both must be supplied, having no defaults.
 */
package com.jalberia.blackmarket.entity

class IdentificationImageItem(var imageTypeId: Int, var imageUrl: String)
