/*
 * Declares the service home presenter contract over ServiceHomeView.
 */
package com.jalberia.blackmarket.injection.group5

import com.jalberia.blackmarket.base.mvp.Presenter

interface ServiceHomePresenterContract : Presenter<ServiceHomeView>
