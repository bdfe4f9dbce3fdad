// Stands in for the overseas ads SDK's template-ad base: listener, validity and destroy; subclasses build the view.
package com.ixtavio.overseas.ad.api.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;

public abstract class AbstractTemplateAd implements ITemplateAd {
    protected Context mContext;
    protected IAdListener mAdListener;
    protected ViewGroup templateAdViewRootContainer;
    protected IMixAdActionTemplateDelegate mMixAdActionTemplateDelegate;
    protected volatile boolean mIsDestroy;
    protected long mCostTime;

    public AbstractTemplateAd(Context context) {
        this.mContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    public void setMixAdActionTemplateDelegate(IMixAdActionTemplateDelegate delegate) {
        this.mMixAdActionTemplateDelegate = delegate;
    }

    @Override
    public boolean isAdValid() {
        return !mIsDestroy;
    }

    @Override
    public View buildTemplateView(Context context) {
        return buildTemplateView(context, null);
    }

    @Override
    public String getAdId() {
        return "";
    }

    @Override
    public String getPosId() {
        return "";
    }

    @Override
    public String getPlacementId() {
        return "";
    }

    @Override
    public String getChainId() {
        return "";
    }

    @Override
    public String getReqId() {
        return "";
    }

    @Override
    public String getPkg() {
        return "";
    }

    @Override
    public int getChannel() {
        return 0;
    }

    @Override
    public int getCreative() {
        return 0;
    }

    @Override
    public long getCostTime() {
        return mCostTime;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isEarnedReward() {
        return false;
    }

    @Override
    public boolean isDestroyed() {
        return mIsDestroy;
    }

    public void onExpose() {
        onAdExpose();
    }

    public void onAdExpose() {
        if (mAdListener != null) {
            mAdListener.onAdExpose();
        }
    }

    public void onAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClick();
        }
    }

    public void onAdClose() {
        if (mAdListener != null) {
            mAdListener.onAdClose();
        }
    }

    public void onAdError(int errCode, String errMsg) {
        if (mAdListener != null) {
            mAdListener.onAdError(errCode, errMsg);
        }
    }

    @Override
    public void destroy() {
        mIsDestroy = true;
        mAdListener = null;
    }
}
