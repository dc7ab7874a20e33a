/*
 * A section entry whose id, name and sort must all be passed to the constructor.
 */
package com.jalberia.blackmarket.entity

class SectionTypeModel(var id: Int, var sectionName: String, var sort: Int)
