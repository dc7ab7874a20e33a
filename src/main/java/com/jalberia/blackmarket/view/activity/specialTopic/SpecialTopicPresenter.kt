/*
 * Presenter contract for the topic screen, adding nothing beyond the generic Presenter bound to
 * SpecialTopicView.
 */
package com.jalberia.blackmarket.view.activity.specialTopic

import com.jalberia.blackmarket.base.mvp.Presenter

interface SpecialTopicPresenter : Presenter<SpecialTopicView>
