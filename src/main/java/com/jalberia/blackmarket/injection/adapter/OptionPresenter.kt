/*
 * Presenter contract for the option dialog, declaring no members of its own.
 */
package com.jalberia.blackmarket.injection.adapter

import com.jalberia.blackmarket.base.mvp.Presenter

interface OptionPresenter : Presenter<OptionView>{

}
