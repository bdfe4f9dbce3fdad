/*
 * Data-binding adapters that let layout XML set ImageView content from a resource id, a drawable
 * or a URL (loaded through Glide), and configure a RecyclerView's adapter, layout manager, item
 * decorations and grid span count. Each method is @JvmStatic inside an object, so generated
 * binding classes can call it as a static method.
 */
package com.oplus.weather.main.base

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ViewUtils

/**
 * Top-level constant, used as the log tag by loadHourlyImgFromRes.
 */
const val TAG = "BindingAdapters"
object BindingAdapters {

    @JvmStatic
    @BindingAdapter("loadRes")
    fun loadImgFromRes(view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }

    @JvmStatic
    @BindingAdapter("loadHourlyRes")
    fun loadHourlyImgFromRes(view: ImageView, drawable: Drawable?) {
        // A null drawable is only logged; setImageDrawable(null) below still runs and clears the
        // image.
        if (drawable == null) {
            DebugLog.d(TAG, "loadHourlyImgFromRes: drawable == null")
        }
        view.setImageDrawable(drawable)
    }

    @JvmStatic
    @BindingAdapter("loadUrl")
    fun loadImgFromUrl(view: ImageView, url: String?) {
        // A null or empty URL returns before Glide, so the view keeps whatever image it already
        // shows.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // FitYBitmapTransform scales the decoded bitmap to the view's height,
        // DiskCacheStrategy.ALL caches both the source and the transformed result, and dontAnimate
        // drops the transition when the image lands.
        Glide.with(view)
            .load(url)
            .transform(FitYBitmapTransform(view.context))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .into(view)
    }

    @JvmStatic
    @BindingAdapter("adapter")
    fun setRcyAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        view.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("layoutManager")
    fun setLayoutManager(view: RecyclerView, layoutManager: RecyclerView.LayoutManager?) {
        // A null layout manager is ignored, so the RecyclerView keeps its current one.
        if (layoutManager != null) {
            view.layoutManager = layoutManager
        }
    }

    @JvmStatic
    @BindingAdapter("clearAndAddItemDecoration")
    fun clearAndAddItemDecoration(view: RecyclerView, decoration: RecyclerView.ItemDecoration?) {
        ViewUtils.clearAndAddItemDecoration(view, decoration)
    }

    @JvmStatic
    @BindingAdapter("spanCount")
    fun setSpanCount(view: RecyclerView, spanCount: Int) {
        // If the current layout manager is not a GridLayoutManager (or is not set yet), the span
        // count is silently dropped.
        val gridLayoutManager = view.layoutManager as? GridLayoutManager
        gridLayoutManager?.spanCount = spanCount
    }
}
