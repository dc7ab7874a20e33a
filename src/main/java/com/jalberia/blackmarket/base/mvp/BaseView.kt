/*
 * Marker type for views a presenter attaches; it declares no members.
 */
package com.jalberia.blackmarket.base.mvp

interface BaseView
