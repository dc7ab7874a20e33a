/*
 * Presenter contract for the quit screen, bound to ExitView.
 */
package com.jalberia.blackmarket.view.activity.exit

import com.jalberia.blackmarket.base.mvp.Presenter

interface ExitPresenterContract:Presenter<ExitView>
