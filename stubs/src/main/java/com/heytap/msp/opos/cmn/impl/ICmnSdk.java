// Stands in for the MSP common SDK's entry interface.
package com.heytap.msp.opos.cmn.impl;

import android.content.Context;

import com.heytap.msp.opos.cmn.api.params.LoadKitParams;

public interface ICmnSdk {

    void setLoadKitParams(LoadKitParams loadKitParams);

    void init(Context context);

    void openDebugLog();
}
