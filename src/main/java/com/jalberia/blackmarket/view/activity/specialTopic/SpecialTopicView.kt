/*
 * View contract for the topic screen; showSpecialTopic hands over the loaded topic so the screen
 * can set its title.
 */
package com.jalberia.blackmarket.view.activity.specialTopic

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.SpecialTopic

/**
 * @description:专题
 */
interface SpecialTopicView : BaseView {
    fun showSpecialTopic(special: SpecialTopic)
}
