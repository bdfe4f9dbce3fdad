/*
 * Splash view that shows a single image. loadContent decodes the first material's file on a new
 * thread and crops it to the screen's aspect ratio, then posts back to the main handler to either
 * show it or close with code 7 and the error message. The bitmap field carries the decoded image
 * between the two threads and is cleared once the image is shown. bindData is accepted only once,
 * and it makes the view visible after the base binding.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.ca.biz.cmn.splash.ui.R;
import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdParams;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.utils.ViewUtils2;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.nativead.Material;

public class SplashImageAdView extends SplashBaseAdViewImpl{
    public ImageView splashImage;
    public Bitmap bitmap = null;

    public SplashImageAdView(Context context, int type, SplashAdParams params) {
        super(context, type, params);
        this.initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        splashImage = this.findViewById(R.id.ca_cmn_splash_image);
    }

    @Override
    public void loadContent() {
        this.bindSplashImage();
    }

    /**
     * The result is applied through handler, so releaseAd drops it if the view is released before
     * decoding ends. A missing bitmap, or a failure while setting it, closes the view with code 7.
     */
    public final void bindSplashImage(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String errorMsg = decodeSplashBitmap();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String closeMsg = errorMsg;
                        try{
                            if (bitmap != null) {
                                splashImage.setImageBitmap(bitmap);
                                bitmap = null;
                                return;
                            }
                        }catch (Throwable e){
                            LogTool.w("SplashImageAdView", "bindSplashImageViewData", e);
                            try{
                                closeMsg = e.getMessage();
                            }catch (Throwable ee){
                            
                            }
                        }
                        // Reached for a null bitmap or a failed set; closeMsg is either the decode
                        // error or the exception message, and that message may be null.
                        onClose(7, closeMsg);

                    }
                });
            }
        }).start();

    }
    /**
     * Returns an empty string on success and an error message otherwise; a crop failure also
     * clears bitmap. The aspect check cross-multiplies: a 1080×1920 image on a 1080×2340 screen
     * compares 2527200 with 2073600, so it is cropped, while a matching ratio skips cropping.
     */
    public final String decodeSplashBitmap(){
        String errorMsg = "";
        try{
            String path = ((Material)this.feedAd.getNativeAd().getMaterials().get(0)).getFilePath();
            long time1 = System.currentTimeMillis();
            bitmap = ViewUtils2.loadBitmap(path);
            if(bitmap != null) {
                if (bitmap.getWidth() * WinMgrTool.getScreenHeight(this.appContext) != bitmap.getHeight() * WinMgrTool.getScreenWidth(this.appContext)) {
                    Bitmap mBitmap = ViewUtils2.cropBitmap(bitmap, WinMgrTool.getScreenHeight(this.appContext), WinMgrTool.getScreenWidth(this.appContext), false);
                    if(mBitmap != null) {
                        bitmap = mBitmap;
                    } else {
                        errorMsg = "cropBitmapError";
                    }
                }
                LogTool.d("SplashImageAdView","bitmap size  width = "+bitmap.getWidth()+",height = "+bitmap.getHeight());
                if (!"".equals(errorMsg)) {
                    bitmap = null;
                }
            } else {
                errorMsg = "getBitmapError";
            }
            long timeCost = System.currentTimeMillis() - time1;
            LogTool.d("SplashImageAdView", "getBitmap costTime:" + timeCost);
        }catch(Throwable e){
            LogTool.w("SplashImageAdView", "bindSplashImageViewData", e);
            try{
                errorMsg = e.getMessage();
            }catch (Throwable ee){

            }
        }
        return errorMsg;
    }

    /**
     * bindCalled is set by the base bindData, so a second call is only logged. The view becomes
     * visible after the base binding has hidden it and added its widgets; the image itself appears
     * later, when decoding finishes.
     */
    @Override
    public void bindData(FeedAd ad, AdConfigs adConfigs) {
        if(!this.bindCalled) {
            long time1 = System.currentTimeMillis();
            super.bindData(ad, adConfigs);
            this.setVisibility(View.VISIBLE);
            long timeCost = System.currentTimeMillis() - time1;
            LogTool.i("SplashImageAdView", "bindData costTime:" + timeCost);
        } else {
            LogTool.w("SplashImageAdView", "bindData can not repeat call!!!");
        }
    }
}
