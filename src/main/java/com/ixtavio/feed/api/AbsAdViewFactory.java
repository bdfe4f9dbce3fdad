/*
 * Sets out what one ad presentation must supply: a pre-filter, its item view types, creation and
 * binding of holder views, setup with the SDK ad, listener and configs, and its supported image
 * modes. Supported type codes default to what ActionUtilities derives from this factory. The
 * factory config, material cache config and overlay default to null, so callers must cope with
 * null whenever a subclass does not override them.
 */
package com.ixtavio.feed.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.ca.core.api.AdOverlay;
import com.ixtavio.ca.core.innerapi.provider.AbsMatCacheConfig;
import com.ixtavio.ca.core.innerapi.provider.FactoryConfig;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.TemplateNativeAdView;

/**
 * 单个广告化的切入点
 */
public abstract class AbsAdViewFactory {

    /**
     * 前置过滤
     */
    public abstract AdFilter getAdFilter();

    public abstract boolean containsItemViewType(int itemType);

    public abstract int getItemViewTypeCount();

    public abstract int getItemViewTypeStartIndex();

    public abstract int getItemViewType(UniqueAd ad);

    public abstract TemplateNativeAdView createHolderView(ViewGroup parent, int viewType, View convertView);

    public abstract boolean bindHolderView(View holderView, UniqueAd ad);

    public abstract void setup(FeedAdNative sdkAd, AdInteractionListener adInteractionListener, AdConfigs adConfigs, int map);

    public abstract int[] getSupportImageModes();

    /**
     * Override to give an explicit list; the default passes this factory to ActionUtilities.
     */
    public int[] getSupportTypeCodes(){
        return ActionUtilities.getDefaultSupportTypeCodes(this);
    }

    /**
     * A null return means this factory supplies no config.
     */
    public FactoryConfig getFactoryConfig() {
        return null;
    }

    public AbsMatCacheConfig getMatCacheConfig(Context context) {
        return null;
    }

    public AdOverlay getAdOverlay(){
        return null;
    }
}
