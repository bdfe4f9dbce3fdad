/*
 * Static facade whose four methods pass their arguments unchanged to the KitSyncImpl methods of
 * the same name. Fetching kit info and downloading a file take caller-supplied callback objects
 * and return nothing, while checkPerm returns KitSyncImpl's Triple directly.
 */
package com.heytap.msp.syncload;

import android.content.Context;

import com.heytap.msp.syncload.base.KitInfo;
import com.heytap.msp.syncload.base.KitRequestInfo;
import com.heytap.msp.syncload.impl.KitSyncImpl;
import com.heytap.msp.syncload.impl.Triple;

import java.io.File;

public class KitSyncSdk {

    public static void fetchKitInfo(Context context,  KitRequestInfo kitRequestInfo, IFetchKitInfo iFetchCallback) {
        KitSyncImpl.fetchKitInfo(context, kitRequestInfo, iFetchCallback);
    }

    public static void downloadFile(Context context, KitInfo kitInfo,File targetFile, IDownloadKit iDownloadCallback){
        KitSyncImpl.downloadFile(context, kitInfo, targetFile, iDownloadCallback);
    }

    public static Triple<Boolean, Integer, String> checkPerm(Context context, String permissionName) {
        return KitSyncImpl.checkPerm(context, permissionName);
    }

    public static void reportKitInfo(Context context, final KitInfo kitInfo) {
        KitSyncImpl.reportKitInfo(context, kitInfo);
    }

}
