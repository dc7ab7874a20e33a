/*
 * Tree node for categories, where each node nests its children as the same type in childrenList.
 */
package com.jalberia.blackmarket.entity

import java.util.ArrayList

class ClassificationTyleModel {

    var id: Int = 0
    var level: Int = 0
    var popular: Boolean = false
    var name: String = ""
    var showPicture: String = ""
    /**
     * Starts as an empty list rather than null, so a leaf node has no children but still has a
     * list.
     */
    var childrenList: ArrayList<ClassificationTyleModel> = arrayListOf()

}
