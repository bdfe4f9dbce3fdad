/*
 * Process-wide singleton that records brand and region through init and lazily builds one shared
 * MixAdLoader on the first ad request, to which every later request is forwarded. getInstance and
 * initMixAdLoader both use double-checked locking on the class object over volatile fields.
 */
package com.ixtavio.ca.mixadpb.api;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.RegionTool;

/** @Desc mixad管理类 */
public class MixAdManager {

  public static volatile MixAdManager mInstance;

  public Context mContext;

  public volatile MixAdLoader mMixAdLoader;

  /**
   * A null context is ignored, leaving brand and region unset.
   */
  public void init(Context context, String brand, String region) {
    if (context == null) {
      return;
    }
    mContext = context.getApplicationContext();
    BrandTool.setBrand(mContext, brand);
    RegionTool.setRegion(mContext, region);
  }

  public MixAdResponse reqMixAd(Context context, MixAdRequest mixAdRequest) {
    initMixAdLoader(context);
    return mMixAdLoader.reqMixAd(mixAdRequest);
  }

  /**
   * If building throws, the exception is only logged and the field stays null, so a later call
   * tries to build again.
   */
  public final void initMixAdLoader(Context context) {
    if (mMixAdLoader == null) {
      synchronized (MixAdManager.class){
        if (mMixAdLoader == null) {
          try {
            mMixAdLoader = new MixAdLoader.Builder(context).build();
          } catch (Exception exception) {
            LogTool.w("MixAdManager", "initMixAdLoader", exception);
          }
        }
      }
    }
  }

  public static MixAdManager getInstance() {
    if (mInstance == null) {
      synchronized (MixAdManager.class) {
        if (mInstance == null) {
          mInstance = new MixAdManager();
        }
      }
    }
    return mInstance;
  }

  public MixAdResponse reqMixAd(Context context, MixAdRequest mixAdRequest, IHttpRequest httpRequest) {
    initMixAdLoader(context);
    return mMixAdLoader.reqMixAd(mixAdRequest,httpRequest);
  }
}
