/*
 * Supplies the gallery pages for the preview dialog. bindImages installs an adapter that builds
 * one PhotoView per URL when it is created and starts loading each image through ImageLoader. The
 * pager then adds and removes those same views by position. Tapping any image asks the attached
 * view to dismiss the preview.
 */
package com.jalberia.blackmarket.injection.generated.second

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.github.chrisbanes.photoview.PhotoView
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.util.ImageLoader
import retrofit2.Retrofit

class ImagePreviewPresenter (activity: Activity, retrofit: Retrofit) : BasePresenter<ImagePreviewView>(retrofit, activity), ImagePreviewContract {

  /**
   * It is an inner class so it can reach the presenter's activity and view.
   */
  inner class PreviewPagerAdapter(strs: java.util.ArrayList<String>) : PagerAdapter() {
    private val photoViews:ArrayList<PhotoView> = ArrayList()
    init {
      // Every image is created and loaded when the adapter is built, not when its page is first
      // shown.
      strs.forEach {
        val photoView = PhotoView(activity)
        ImageLoader.loadImageFromContext(activity!!,it,photoView)
        photoView.setOnClickListener{
          // If no view is attached, the tap does nothing.
          view?.dismissPreview()
        }
        photoViews.add(photoView)
      }
    }
    /**
     * This works because instantiateItem returns the PhotoView itself as the page key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
      // The view is kept in photoViews, so the same instance comes back when the page is
      // instantiated again.
      container.removeView(photoViews[position])
    }

    override fun getCount(): Int = photoViews.count()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      container.addView(photoViews[position])
      return photoViews[position]
    }

  }

  fun bindImages(imageUrls: java.util.ArrayList<String>, viewPager: ViewPager) {
    viewPager.adapter = PreviewPagerAdapter(imageUrls)
  }


}
