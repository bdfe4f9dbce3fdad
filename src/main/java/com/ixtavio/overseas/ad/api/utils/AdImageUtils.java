/*
 * Loads images from a URL into ImageViews through one static IImageDelegate, which is stored once
 * and then kept. Both init overloads do nothing once a delegate exists. Until one does,
 * loadImageIntoView calls are silently skipped, and isInit lets callers check for this. Anything
 * the delegate throws is logged, not passed on.
 */
package com.ixtavio.overseas.ad.api.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixtavio.overseas.ad.api.delegate.IImageDelegate;
import com.ixtavio.overseas.ad.cmn.base.delegate.ImageLoaderDelegate;

/**
 * 加载图片
 */
public class AdImageUtils {
    private static IImageDelegate imageDelegate = null;
    /**
     * With a null delegate this overload falls back to ImageLoaderDelegate, so isInit is true
     * afterwards.
     */
    public static void init(Context context, IImageDelegate imageDelegate) {
        AdLogUtils.w("AdImageUtils", "init..." + imageDelegate);
        if (AdImageUtils.imageDelegate == null) {
            if (imageDelegate == null) {
                AdImageUtils.imageDelegate = new ImageLoaderDelegate(context);
            } else {
                AdImageUtils.imageDelegate = imageDelegate;
            }
        }
    }

    /**
     * A null argument is ignored here, which leaves the class uninitialised so a later init can
     * still install a delegate.
     */
    public static void init(IImageDelegate imageDelegate) {
        AdLogUtils.w("AdImageUtils", "init..." + imageDelegate);
        if (AdImageUtils.imageDelegate == null) {
            if (imageDelegate != null) {
                AdImageUtils.imageDelegate = imageDelegate;
            }
        }
    }

    public static void loadImageIntoView(Context context, String url, ImageView imageView, Drawable placeholder, Drawable errorDrawable) {
        if (imageDelegate != null) {
            try {
                AdLogUtils.w("AdImageUtils", "loadImageIntoView..." + url);
                imageDelegate.loadImageIntoView(context, url, imageView, placeholder, errorDrawable);
            } catch(Throwable e) {
                AdLogUtils.w("AdImageUtils", "loadImageIntoView...", e);
            }
        }
    }

    /**
     * The placeholder is passed twice, so it is also shown when loading fails.
     */
    public static void loadImageIntoView(Context context, String url, ImageView imageView, Drawable placeholder) {
        if (imageDelegate != null) {
            try {
                AdLogUtils.w("AdImageUtils", "loadImageIntoView..." + url);
                imageDelegate.loadImageIntoView(context, url, imageView, placeholder, placeholder);
            } catch(Throwable e) {
                AdLogUtils.w("AdImageUtils", "loadImageIntoView...", e);
            }
        }
    }

    /**
     * True once either init overload has stored a delegate.
     */
    public static boolean isInit() {
        return imageDelegate != null;
    }
}
