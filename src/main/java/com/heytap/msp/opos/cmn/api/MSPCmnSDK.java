/*
 * Keeps one process-wide MSPCmnSDK and forwards each ICmnSdk call, unchanged, to a single
 * MspCmnSdkImpl held in a final field. getInstance uses double-checked locking on a volatile
 * field, so concurrent first calls still create only one instance.
 */
package com.heytap.msp.opos.cmn.api;

import android.content.Context;

import com.heytap.msp.opos.cmn.impl.ICmnSdk;
import com.heytap.msp.opos.cmn.impl.MspCmnSdkImpl;
import com.heytap.msp.opos.cmn.api.params.LoadKitParams;

public class MSPCmnSDK implements ICmnSdk {

    private static volatile MSPCmnSDK instance = null;

    /**
     * Created once along with the singleton, so every caller of getInstance shares this
     * implementation and its state.
     */
    private final ICmnSdk impl = new MspCmnSdkImpl();

    private MSPCmnSDK() {
    }

    public static MSPCmnSDK getInstance() {
        if (instance == null) {
            synchronized (MSPCmnSDK.class) {
                if (instance == null) {
                    instance = new MSPCmnSDK();
                }
            }
        }
        return instance;
    }

    @Override
    public void setLoadKitParams(LoadKitParams loadKitParams) {
        impl.setLoadKitParams(loadKitParams);
    }

    @Override
    public void init(Context context) {
        impl.init(context);
    }

    @Override
    public void openDebugLog() {
        impl.openDebugLog();
    }


}
