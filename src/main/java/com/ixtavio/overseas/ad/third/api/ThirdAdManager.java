/*
 * A process-wide entry point for third-party ad work, implementing IThirdManager by passing every
 * call straight to the ThirdAdImpl singleton with the same arguments and returning its result. The
 * class adds no state or logic of its own. The single instance lives in a nested holder class, so
 * it is created when the holder is first initialised.
 */
package com.ixtavio.overseas.ad.third.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.third.interapi.ThirdAdImpl;

public class ThirdAdManager implements IThirdManager {

    /**
     * Captured once when the single manager is built, so every call goes to the same ThirdAdImpl.
     */
    private final ThirdAdImpl impl = ThirdAdImpl.getInstance();

    /**
     * Reading Holder.instance makes the JVM initialise Holder on first use, which builds the
     * manager exactly once, guarded by class-initialisation locking.
     */
    public static ThirdAdManager getInstance() {
        return Holder.instance;
    }

    @Override
    public String getFbBidToken(Context context) {
        return impl.getFbBidToken(context);
    }

    @Override
    public void init(Context context, InitParams initParams) {
        impl.init(context, initParams);
    }

    @Override
    public void exit() {
        impl.exit();
    }


    /**
     * The loadAd overloads differ only in the waterfall passed on: none here, a PosIdInfoData, or
     * a ChannelPosInfoData; choosing among them is left to ThirdAdImpl.
     */
    @Override
    public void loadAd(Context context, ThirdAdParams thirdAdParams, IMultipleAdListener adListener) {
        impl.loadAd(context, thirdAdParams, adListener);
    }

    @Override
    public void loadAds(ThirdAdParams thirdAdParams, ChannelPosInfoData waterfall, IIconAdsListener adsListener) {
        impl.loadAds(thirdAdParams, waterfall, adsListener);
    }

    @Override
    public void loadAd(Context context, ThirdAdParams thirdAdParams, PosIdInfoData waterfall, IMultipleAdListener adListener) {
        impl.loadAd(context, thirdAdParams, waterfall, adListener);
    }

    @Override
    public void loadAd(Context context, ThirdAdParams thirdAdParams, ChannelPosInfoData waterfall, IMultipleAdListener adListener) {
        impl.loadAd(context, thirdAdParams, waterfall, adListener);
    }

    /**
     * Marking the holder abstract stops it from being instantiated; it exists only to hold the
     * static instance.
     */
    public static abstract class Holder {
        public static final ThirdAdManager instance = new ThirdAdManager();
    }

}
