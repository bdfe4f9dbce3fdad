// Stands in for the overseas ads SDK's cloud-config refresh; the config server is not reached, so the defaults stay.
package com.ixtavio.overseas.ad.strategy.interapi.cloudconfig;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public abstract class CloudConfigUpdater {

    public static void update(Context context, String region) {
        AdLogUtils.d("CloudConfigUpdater", "no cloud config for region " + region);
    }
}
