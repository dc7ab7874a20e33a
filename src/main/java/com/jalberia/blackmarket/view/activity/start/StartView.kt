package com.jalberia.blackmarket.view.activity.start

import com.jalberia.blackmarket.base.mvp.BaseView

/**
 * @description:启动页
 */
interface StartView : BaseView
