/*
 * Binds the generic Presenter to IdentificationAddPicView without adding members.
 */
package com.jalberia.blackmarket.view.activity.IdentificationAddPic

import com.jalberia.blackmarket.base.mvp.Presenter

interface IdentificationAddPicContract : Presenter<IdentificationAddPicView>
