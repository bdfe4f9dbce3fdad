/*
 * Implements the ad SDK's image loading hook by handing each request to Glide.
 */
package com.oplus.weather.ad.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog
import com.ixtavio.overseas.ad.api.delegate.IImageDelegate

class BannerImageDelegate : IImageDelegate {

    companion object {
        private const val TAG = "BANNER_EXP_BannerImageDelegate"
    }
    /**
     * Shows a fixed rotating placeholder while loading, then center-crops the image into the view;
     * Glide.with(imageView) ties the request to the lifecycle of the view's host.
     */
    override fun loadImageIntoView(
        context: Context,
        imageUrl: String,
        imageView: ImageView,
        loadingDrawable: Drawable?,
        failureDrawable: Drawable?,
    ) {
        DebugLog.d(TAG, "loadImageIntoView")
        Glide.with(imageView)
            .load(imageUrl)
            .placeholder(R.drawable.exp_banner_loading_rotate)
            .centerCrop()
            .into(imageView)
    }
}
