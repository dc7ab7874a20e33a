/*
 * Presenter contract for the bottom dialog, adding nothing to the generic presenter bound to
 * BottomView.
 */
package com.jalberia.blackmarket.dialog.bottom

import com.jalberia.blackmarket.base.mvp.Presenter

interface BottomContract : Presenter<BottomView>
