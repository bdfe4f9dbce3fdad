/*
 * Loads an image URL into an ImageView by trying up to three loaders in turn: the injected
 * fallback loader, then Fresco when the view is a SimpleDraweeView, then Glide. The sdkType in the
 * options picks which of these may run. A destroyed host activity stops the load with false. When
 * Glide also throws, a stat carrying the exception message and URL is fired and false is returned.
 */
package com.ixtavio.ca.core.provider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.ImageLoader;

public class ImageLoaderImpl extends ImageLoader {
    private static final String TAG = "ImageLoaderImpl";
    public final Context context;
    public final ImageLoader fallbackLoader;

    public ImageLoaderImpl(Context context, ImageLoader fallbackLoader) {
        this.context = context;
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    public boolean loadImage(ImageView imageView, String httpUrl, Options options) {
        LogTool.i(TAG, "loadImage: imageView = " + imageView + ", httpUrl = " + httpUrl + ", options = " + options);
        // Loading stops only when an activity is found and it is destroyed; a context that
        // resolves to no activity still loads.
        Activity activity = FeedUtilities.scanForActivity(imageView.getContext());
        if (activity != null && activity.isDestroyed()) {
            LogTool.d(TAG, "loadImage: activity isDestroyed");
            return false;
        }

        // With null options sdkType stays 0, so the full chain runs: fallback first, then Fresco,
        // then Glide.
        int sdkType = 0;

        if (options != null) {
            sdkType = options.sdkType;
        }

        // The fallback is consulted only for sdkType 0; if it returns false, the Fresco and Glide
        // paths still run.
        if (sdkType == 0 && fallbackLoader != null && fallbackLoader.loadImage(imageView, httpUrl, options)) {
            return true;
        }
        // Fresco may be missing at runtime, so even the type check stays inside the try
        try {
            // sdkType 1 forces Glide; 0 or any other value takes the Fresco path when the view is
            // a SimpleDraweeView.
            if (sdkType != 1 && imageView instanceof SimpleDraweeView) {
                final SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
                // A placeholder drawable wins over a resource id, and the id counts only when
                // positive; error images and scale type are not applied on this path.
                if (options != null && draweeView.hasHierarchy()) {
                    if (options.placeholderDrawable != null) {
                        draweeView.getHierarchy().setPlaceholderImage(options.placeholderDrawable);
                    } else if (options.placeholderRes > 0) {
                        draweeView.getHierarchy().setPlaceholderImage(options.placeholderRes);
                    }
                }

                imageView.setImageURI(Uri.parse(httpUrl));

                return true;
            }
        } catch (Throwable e) {
            // fall down
        }

        try {
            // Reached for non-drawee views, for sdkType 1, or when the Fresco block threw.
            RequestBuilder builder = Glide.with(imageView.getContext()).load(httpUrl);

            if (options != null) {
                if (options.placeholderDrawable != null) {
                    builder = (RequestBuilder) builder.placeholder(options.placeholderDrawable);
                } else if (options.placeholderRes > 0) {
                    builder = (RequestBuilder) builder.placeholder(options.placeholderRes);
                }

                if (options.errorDrawable != null) {
                    builder = (RequestBuilder) builder.error(options.errorDrawable);
                } else if (options.errorRes > 0) {
                    builder = (RequestBuilder) builder.error(options.errorRes);
                }

                // Scale type is set on the view itself rather than on the request, so it applies
                // even before the image arrives.
                if (options.scaleType != null) {
                    imageView.setScaleType(options.scaleType);
                }
            }

            builder.into(imageView);

            return true;
        } catch (Throwable e) {
            String exceptionMsg = FeedUtilities.getExceptionMessage(e);
            LogTool.w(TAG, "FeedWarn loadImage: image loader not found!!");
            Stat.newStat(context, 1).putStatMsg(exceptionMsg).putStatUrl(httpUrl).fire();
        }

        return false;
    }

    @Override
    public void cancelLoad(ImageView imageView) {

    }

}
