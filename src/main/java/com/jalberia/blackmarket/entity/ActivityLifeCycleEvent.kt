/*
 * Lists the activity lifecycle stages as constants, ordered from creation to destruction.
 */
package com.jalberia.blackmarket.entity

/**
 *  生命周期
 */
enum class ActivityLifeCycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
