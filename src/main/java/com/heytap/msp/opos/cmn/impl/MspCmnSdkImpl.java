/*
 * Forwards SDK setup to the KitLoaderManager singleton and turns on debug logging in both logging
 * tools. setLoadKitParams should run before init, because init starts the load and its timeout
 * uses the parameters held at that moment.
 */
package com.heytap.msp.opos.cmn.impl;

import android.content.Context;

import com.heytap.msp.opos.cmn.impl.kit.KitLoaderManager;
import com.heytap.msp.opos.cmn.api.params.LoadKitParams;
import com.heytap.mspsdk.log.MspLog;
import com.ixtavio.cmn.an.logan.LogTool;

public class MspCmnSdkImpl implements ICmnSdk{

    @Override
    public void setLoadKitParams(LoadKitParams loadKitParams) {
        // Only the first call's parameters take effect; KitLoaderManager ignores every later call.
        LogTool.i("MSPCmnSDKImpl","setLoadKitParams:" + loadKitParams);
        KitLoaderManager.getInstance().setLoadKitParams(loadKitParams);
    }

    @Override
    public void init(Context context) {
        LogTool.i("MSPCmnSDKImpl","init");
        // Starts the load at most once per process; later calls return without doing anything.
        KitLoaderManager.getInstance().loadKit2(context);
    }

    @Override
    public void openDebugLog() {
        LogTool.enableDebug();
        MspLog.setDebug(true);
    }
}
