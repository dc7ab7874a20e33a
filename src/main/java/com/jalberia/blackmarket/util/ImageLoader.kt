/*
 * Loads URLs or resources into ImageViews through Glide, using one of three option sets. The first
 * is plain disk caching. The second is a rounded-corner transform with a 600x600 target size and
 * no memory caching. The third is a circular crop. The two shared option objects are built once
 * and reused on every call.
 */
package com.jalberia.blackmarket.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object ImageLoader {
    private val bitmapTransform = RoundedCorners(19)
    /**
     * Caches every variant on disk but skips the memory cache, so each display is read again from
     * disk or the network.
     */
    private val bitmapOptions = RequestOptions.bitmapTransform(bitmapTransform).override(600, 600).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
    private val circleOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)

    /**
     * Builds the same request as loadImageFromContext: full disk caching with the memory cache
     * enabled.
     */
    fun loadImage(context: Context,url:String,iv: ImageView) {
        val load = Glide.with(context).load(url)
        load.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false))
        load.into(iv)
    }

    fun loadImageFromContext(context: Context, url: String, imageView: ImageView) {
        val load = Glide.with(context).load(url)
        load.apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false))
        load.into(imageView)
    }

    /**
     * Loads a drawable resource id with Glide's default options.
     */
    fun loadResourceImage(activity: Activity, resId: Int, imageView: ImageView) {
        Glide.with(activity).load(resId).into(imageView)
    }

    fun loadTransformedImage(activity: Activity, resource: String, imageView: ImageView) {
        val load = Glide.with(activity).load(resource)
        load.apply(bitmapOptions)
        load.into(imageView)
    }

    /**
     * The circle crop keeps the memory cache on, unlike the rounded transform.
     */
    fun loadCircleImage(activity: Activity, resource: String, imageView: ImageView) {
        val load = Glide.with(activity).load(resource)
        load.apply(circleOptions)
        load.into(imageView)
    }
}
