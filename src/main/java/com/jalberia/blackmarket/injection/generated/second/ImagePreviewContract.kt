/*
 * The presenter contract for image preview, which adds nothing to Presenter.
 */
package com.jalberia.blackmarket.injection.generated.second

import com.jalberia.blackmarket.base.mvp.Presenter

interface ImagePreviewContract : Presenter<ImagePreviewView>
