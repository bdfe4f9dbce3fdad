// Stands in for the kit sync client; the kit service is not on this device, so nothing is fetched, downloaded or permitted.
package com.heytap.msp.syncload.impl;

import android.content.Context;

import com.heytap.msp.syncload.IDownloadKit;
import com.heytap.msp.syncload.IFetchKitInfo;
import com.heytap.msp.syncload.base.KitInfo;
import com.heytap.msp.syncload.base.KitRequestInfo;

import java.io.File;

public abstract class KitSyncImpl {
    public static final int CODE_NO_SERVICE = -1;

    public static void fetchKitInfo(Context context, KitRequestInfo kitRequestInfo, IFetchKitInfo callback) {
        if (callback != null) {
            callback.callback(CODE_NO_SERVICE, null);
        }
    }

    public static void downloadFile(Context context, KitInfo kitInfo, File targetFile, IDownloadKit callback) {
        if (callback != null) {
            callback.callback(CODE_NO_SERVICE, kitInfo);
        }
    }

    public static Triple<Boolean, Integer, String> checkPerm(Context context, String permissionName) {
        return Triple.create(false, CODE_NO_SERVICE, "kit service not available");
    }

    public static void reportKitInfo(Context context, KitInfo kitInfo) {
    }
}
