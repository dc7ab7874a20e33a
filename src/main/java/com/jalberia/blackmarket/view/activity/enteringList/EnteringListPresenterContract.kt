/*
 * Presenter contract for the margin money list screen, bound to EnteringListView.
 */
package com.jalberia.blackmarket.view.activity.enteringList

import com.jalberia.blackmarket.base.mvp.Presenter

interface EnteringListPresenterContract:Presenter<EnteringListView>
