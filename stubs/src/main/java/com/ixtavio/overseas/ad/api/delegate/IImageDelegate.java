// Stands in for the overseas ads SDK's pluggable image loader.
package com.ixtavio.overseas.ad.api.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IImageDelegate {

    void loadImageIntoView(Context context, String imageUrl, ImageView imageView, Drawable loadingDrawable, Drawable failureDrawable);
}
