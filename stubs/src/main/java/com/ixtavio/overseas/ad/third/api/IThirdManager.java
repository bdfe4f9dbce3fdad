// Stands in for the overseas ads SDK's third-party ad network interface.
package com.ixtavio.overseas.ad.third.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public interface IThirdManager {

    String getFbBidToken(Context context);

    void init(Context context, InitParams initParams);

    void exit();

    void loadAd(Context context, ThirdAdParams thirdAdParams, IMultipleAdListener adListener);

    void loadAds(ThirdAdParams thirdAdParams, ChannelPosInfoData waterfall, IIconAdsListener adsListener);

    void loadAd(Context context, ThirdAdParams thirdAdParams, PosIdInfoData waterfall, IMultipleAdListener adListener);

    void loadAd(Context context, ThirdAdParams thirdAdParams, ChannelPosInfoData waterfall, IMultipleAdListener adListener);
}
