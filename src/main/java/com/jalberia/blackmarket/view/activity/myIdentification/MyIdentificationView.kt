/*
 * View contract letting the presenter end the list's refresh state.
 */
package com.jalberia.blackmarket.view.activity.myIdentification

import com.jalberia.blackmarket.base.mvp.BaseView

interface MyIdentificationView : BaseView{
    //停止刷新逻辑
    fun finishRefreshing()
}
