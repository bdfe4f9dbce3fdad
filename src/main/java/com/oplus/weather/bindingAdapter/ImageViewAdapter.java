/*
 * Binds two ImageView attributes for data binding: load starts a Glide request scaled with
 * fitCenter whose disk cache policy comes from loadNoCache, and colorFilter tints the image with a
 * theme color looked up from a weather code.
 */
package com.oplus.weather.bindingAdapter;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oplus.weather.main.skin.ThemeColor;

public class ImageViewAdapter {

    /**
     * With requireAll=false a layout may set only load; data binding then passes false for
     * loadNoCache, so the image is fully disk cached.
     */
    @BindingAdapter(value={"load", "loadNoCache"}, requireAll=false)
    @SuppressLint("CheckResult")
    public static void load(ImageView imageView, Object data, boolean loadNoCache){
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView).load(data).fitCenter();
        if(loadNoCache){
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }else {
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        requestBuilder.into(imageView);
    }

    @BindingAdapter("colorFilter")
    public static void setColorFilter(ImageView imageView, int code){
        // SRC_ATOP paints the color only where the image already has pixels, so transparent areas
        // stay transparent.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(
                ThemeColor.INSTANCE.getTodayWeatherColor(code), PorterDuff.Mode.SRC_ATOP);
        imageView.setColorFilter(porterDuffColorFilter);
    }

}
