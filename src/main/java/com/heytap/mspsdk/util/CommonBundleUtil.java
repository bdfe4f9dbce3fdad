/*
 * Builds the Bundle sent with SDK calls. genCommomBundle takes the caller's bundle, or the data of
 * a bridge client via genBundle, and nests in it a common bundle made by genCommonBundle, which
 * holds the SDK version, the calling package and the kit name.
 */
package com.heytap.mspsdk.util;

import android.os.Bundle;

import com.heytap.mspsdk.core.SdkRunTime;
import com.ixtavio.process.bridge.client.BaseActivityClient;
import com.ixtavio.process.bridge.client.BaseProviderClient;
import com.ixtavio.process.bridge.client.BaseServiceClient;

public abstract class CommonBundleUtil {
    /**
     * Provider, service and activity clients give back their own data bundle. Any other object,
     * including null, gets a new empty Bundle.
     */
    public static Bundle genBundle(Object object) {
        Bundle bundle;
        if (object instanceof BaseProviderClient) {
            bundle = ((BaseProviderClient) object).getData();
        } else if (object instanceof BaseServiceClient) {
            bundle = ((BaseServiceClient) object).getData();
        } else if (object instanceof BaseActivityClient) {
            bundle = ((BaseActivityClient) object).getData();
        } else {
            bundle = new Bundle();
        }

        return bundle;
    }

    public static Bundle genCommomBundle(Object object , Bundle argument) {
        if(null == argument) {
            argument = genBundle(object);
        }
        // The kit name is read from the argument itself, so it must be put there before this call.
        // If the key is absent, the nested bundle carries a null kit name.
        argument.putBundle("msp_sdk_common_bundle", genCommonBundle(argument.getString("msp_sdk_kit_name")));
        return argument;
    }
    /**
     * 生成通用参数 Bundle
     * @param kitName 调用方 kit 名称
     */
    public static Bundle genCommonBundle(String kitName) {
        Bundle commomBundle = new Bundle();
        commomBundle.putInt("msp_sdk_version_code", 2000114);
        commomBundle.putString("msp_sdk_verison_name", "2.0.1.14");
        // Relies on SdkRunTime already holding a context when this runs.
        commomBundle.putString("msp_sdk_calling_pkg", SdkRunTime.getInstance().getContext().getPackageName());
        commomBundle.putString("msp_sdk_kit_name", kitName);
        commomBundle.putBundle("msp_sdk_ipc_time_recorder_bundle",new Bundle());
        return commomBundle;
    }
}
