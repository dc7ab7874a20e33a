/*
 * Presenter contract for the identification screen; declares no members itself.
 */
package com.jalberia.blackmarket.view.activity.myIdentification

import com.jalberia.blackmarket.base.mvp.Presenter

interface MyIdentificationPresenter : Presenter<MyIdentificationView>
