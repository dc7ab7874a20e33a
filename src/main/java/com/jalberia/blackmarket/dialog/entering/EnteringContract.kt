package com.jalberia.blackmarket.dialog.entering

import com.jalberia.blackmarket.base.mvp.Presenter

/**Entering
 *入场
 *
 */
interface EnteringContract : Presenter<EnteringView>
