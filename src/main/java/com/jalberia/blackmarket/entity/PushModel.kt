/*
 * Three strings describing a push: action type, url and entity id, all empty by default.
 */
package com.jalberia.blackmarket.entity

class PushModel {
    var actionType = ""
    var url = ""
    var entityId = ""
}
