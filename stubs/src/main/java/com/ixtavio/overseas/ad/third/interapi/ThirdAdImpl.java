// Stands in for the overseas ads SDK's third-party ad networks; none is built in, so every load ends in no fill.
package com.ixtavio.overseas.ad.third.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IErrorResult;
import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.third.api.IThirdManager;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;

public class ThirdAdImpl implements IThirdManager {
    public static final int ERR_NO_FILL = 10001;
    private static final ThirdAdImpl INSTANCE = new ThirdAdImpl();

    public static ThirdAdImpl getInstance() {
        return INSTANCE;
    }

    private static IErrorResult noFill(ThirdAdParams params) {
        ErrorResult result = new ErrorResult(ERR_NO_FILL, "no third-party ad network");
        result.setPosId(params != null ? params.posId : null);
        return result;
    }

    @Override
    public String getFbBidToken(Context context) {
        return "";
    }

    @Override
    public void init(Context context, InitParams initParams) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void loadAd(Context context, ThirdAdParams thirdAdParams, IMultipleAdListener adListener) {
        if (adListener != null) {
            adListener.onError(noFill(thirdAdParams));
        }
    }

    @Override
    public void loadAds(ThirdAdParams thirdAdParams, ChannelPosInfoData waterfall, IIconAdsListener adsListener) {
        if (adsListener != null) {
            adsListener.onError(noFill(thirdAdParams));
        }
    }

    @Override
    public void loadAd(Context context, ThirdAdParams thirdAdParams, PosIdInfoData waterfall, IMultipleAdListener adListener) {
        loadAd(context, thirdAdParams, adListener);
    }

    @Override
    public void loadAd(Context context, ThirdAdParams thirdAdParams, ChannelPosInfoData waterfall, IMultipleAdListener adListener) {
        loadAd(context, thirdAdParams, adListener);
    }
}
