/*
 * The view side of image preview, with a hook to close it.
 */
package com.jalberia.blackmarket.injection.generated.second

import com.jalberia.blackmarket.base.mvp.BaseView

interface ImagePreviewView : BaseView {
    fun dismissPreview()
}
