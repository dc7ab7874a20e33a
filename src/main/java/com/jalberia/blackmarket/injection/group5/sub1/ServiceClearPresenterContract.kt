/*
 * Declares the clear-service presenter contract over ServiceClearView.
 */
package com.jalberia.blackmarket.injection.group5.sub1

import com.jalberia.blackmarket.base.mvp.Presenter

interface ServiceClearPresenterContract : Presenter<ServiceClearView>
