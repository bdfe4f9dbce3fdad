// Stands in for the overseas ads SDK's default image loader: fetches the image through MixNet and sets it on the view.
package com.ixtavio.overseas.ad.cmn.base.delegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.api.delegate.IImageDelegate;

public class ImageLoaderDelegate implements IImageDelegate {
    private final Context context;

    public ImageLoaderDelegate(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void loadImageIntoView(Context context, final String imageUrl, final ImageView imageView, Drawable loadingDrawable, final Drawable failureDrawable) {
        imageView.setImageDrawable(loadingDrawable);
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(failureDrawable);
            return;
        }
        ThreadPoolTool.executeNetTask(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                NetResponse response = MixNet.getInstance().execSync(ImageLoaderDelegate.this.context,
                        new NetRequest.Builder().setHttpMethod("GET").setUrl(imageUrl).build());
                try {
                    if (response.code == 200 && response.inputStream != null) {
                        bitmap = BitmapFactory.decodeStream(response.inputStream);
                    }
                } finally {
                    response.close();
                }
                final Bitmap result = bitmap;
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        } else {
                            imageView.setImageDrawable(failureDrawable);
                        }
                    }
                });
            }
        });
    }
}
