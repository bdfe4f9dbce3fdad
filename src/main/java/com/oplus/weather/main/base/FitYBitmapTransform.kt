/*
 * Glide bitmap transformation that scales an image to the requested output height while keeping
 * its aspect ratio, ignoring the requested width. equals, hashCode and the disk cache key are
 * fixed per class, so Glide treats every instance as the same transformation when caching.
 */
package com.oplus.weather.main.base

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import com.oplus.weather.utils.DebugLog
import java.security.MessageDigest

class FitYBitmapTransform(context: Context) : BitmapTransformation() {
    companion object {
        const val TAG = "FitYBitmapTransform"
    }

    /**
     * Any two instances compare equal, which matches the constant hashCode and the TAG-only cache
     * key.
     */
    override fun equals(other: Any?): Boolean {
        return other is FitYBitmapTransform
    }

    override fun hashCode(): Int {
        return Util.hashCode(-23041195)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(TAG.toByteArray(Key.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        DebugLog.d(
            TAG,
            "transform bitmap:" + toTransform.width + " " + toTransform.height + " out:" + outWidth + " " + outHeight,
        )
        // When the height already matches, the input bitmap is returned as is, with no copy.
        if (outHeight == toTransform.height) {
            return toTransform
        }
        // Scale to the target height, keeping the aspect ratio
        val final = (1.0f * outHeight / toTransform.height * toTransform.width).toInt()
        return Bitmap.createScaledBitmap(toTransform, final, outHeight, true)
    }

    fun getId(): String {
        return TAG
    }
}
