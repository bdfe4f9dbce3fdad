/*
 * Defines how the host loads an image URL into an ImageView and cancels that load, with display
 * options passed as an immutable Options object. Options are made through Options.Builder, whose
 * public fields are copied once when build() runs.
 */
package com.ixtavio.feed.api.params;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载器.
 *
 */
public abstract class ImageLoader {


    /**
     * 异步加载图片.
     * @param imageView imageView
     * @param url url
     * @param options 可选配置属性
     * @return
     */
    public abstract boolean loadImage(ImageView imageView, String url, Options options);

    /**
     * 取消图片加载.
     * @param imageView imageView
     */
    public abstract void cancelLoad(ImageView imageView);

    public static class Options {
        public final Drawable placeholderDrawable;
        public final int placeholderRes;
        public final Drawable errorDrawable;
        public final int errorRes;
        public final ImageView.ScaleType scaleType;
        public final int sdkType;

        /**
         * Copies each builder field; the drawables are shared by reference, not duplicated.
         */
        public Options(Builder builder) {
            placeholderDrawable = builder.placeholderDrawable;
            placeholderRes = builder.placeholderRes;
            errorDrawable = builder.errorDrawable;
            errorRes = builder.errorRes;
            scaleType = builder.scaleType;
            sdkType = builder.sdkType;
        }

        @Override
        public String toString() {
            // The two drawables are left out, so only the resource ids, the scale type and sdkType
            // are printed.
            return "Options{" +
                    "placeholderRes=" + placeholderRes +
                    ", errorRes=" + errorRes +
                    ", scaleType=" + scaleType +
                    ", sdkType=" + sdkType +
                    '}';
        }

        /**
         * Only the placeholder drawable has a setter. The other fields are assigned directly, and
         * unset ones stay null or 0.
         */
        public static class Builder {
            public Drawable placeholderDrawable;
            public int placeholderRes;
            public Drawable errorDrawable;
            public int errorRes;
            public ImageView.ScaleType scaleType;
            public int sdkType;

            public Options.Builder placeholder(Drawable placeholderDrawable) {
                this.placeholderDrawable = placeholderDrawable;
                return this;
            }

            /**
             * There are no checks here: a drawable and a resource id may both be set for the same
             * slot, and both are kept.
             */
            public Options build() {
                return new Options(this);
            }
        }
    }
}
