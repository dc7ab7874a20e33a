/*
 * Shows a full-screen image gallery opened at a chosen index, with an "n/total" counter.
 * newInstance stores the URL list and the start position in the arguments. onDialogCreated reads
 * them and passes the list and the ViewPager to the presenter's bindImages, which installs the
 * adapter. Only after that does it move to the start page, and a page listener keeps the counter
 * in step. The presenter closes the dialog through dismissPreview when an image is tapped.
 */
package com.jalberia.blackmarket.injection.generated.second

import android.app.Dialog
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule

class ImagePreviewDialog : BaseMvpStyledDialogFragment<ImagePreviewView, ImagePreviewPresenter>(), ImagePreviewView {

    override fun getLayoutId() = R.layout.dialog_image_preview

    override fun onDialogCreated(dialog: Dialog) {
        val window = dialog.window
        window.decorView.setPadding(0,0,0,0)
        val attributes = window.attributes
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Makes the dialog fill the whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        // The cast throws if the arguments or the stored list are missing.
        val imgs = arguments?.getSerializable(imagesKey) as ArrayList<String>
        val position = arguments!!.getInt(positionKey)


        val viewPager = mRootView.findViewById(R.id.view_pager_preview) as ViewPager
        val txtPager = mRootView.findViewById(R.id.txt_pager) as TextView
        // The counter is 1-based, so index 0 of 5 images shows "1/5". It is set here because
        // moving to page 0 below does not fire onPageSelected.
        txtPager.text = "${position + 1}/${imgs.size}"
        // The adapter must be in place before currentItem is set, because ViewPager ignores
        // setCurrentItem while it has no adapter or no pages.
        presenter.bindImages(imgs, viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Only page selection matters here, and it refreshes the counter for the new page.
            override fun onPageSelected(position: Int) {
                txtPager.text = "${position + 1}/${imgs.size}"
            }
        })
        viewPager.currentItem = position
    }

    override fun getAnimationStyle() = R.style.DialogFragmentAnimation


    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder()
                .setNetworkModule(appComponent)
                .setActivityModule(fragmentDialogModule)
                .build()
                .inject(this)
    }


/**
 * newInstance and onDialogCreated must use the same keys.
 */
companion object {
    private val imagesKey = "img"
    private val positionKey = "position"
    /**
     * position is a zero-based index into img.
     */
    fun newInstance(img: ArrayList<String>, position: Int): ImagePreviewDialog {
        val imagePreviewDialog = ImagePreviewDialog()
        val bundle = Bundle()
        bundle.putSerializable(imagesKey, img)
        bundle.putInt(positionKey, position)
        imagePreviewDialog.arguments = bundle
        return imagePreviewDialog
    }
}

  /**
   * The presenter's image tap handler calls this.
   */
  override fun dismissPreview() {
    dismiss()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
