/*
 * Carries only the reason text given with a quit application.
 */
package com.jalberia.blackmarket.entity

/**
 * 退出申请
 */
class ExitModel {
    var quitReason: String = ""
}
