/*
 * Holds the per-app API call limit, apiMaxCount, which CloudConfigUtil fetches from cloud config
 * and stores.
 */
package com.heytap.mcssdk.mode;

import androidx.annotation.Keep;

import com.oplus.nearx.cloudconfig.anotation.FieldIndex;

@Keep
public class CloudAppLimitBean {
    @FieldIndex(index = 1)
    public int apiMaxCount;

    public CloudAppLimitBean() {
    }

    public CloudAppLimitBean(int apiMaxCount) {
        this.apiMaxCount = apiMaxCount;
    }

    public int getApiMaxCount() {
        return apiMaxCount;
    }

    public void setApiMaxCount(int apiMaxCount) {
        this.apiMaxCount = apiMaxCount;
    }
}
