/*
 * Downloads a URL to a local path with the shared download library and checks whether a string is
 * a web URL. downloadFile builds a GET request, wraps it with the save path, and reduces the
 * library's response to a boolean.
 */
package com.ixtavio.ca.share.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.func.acsdownload.DownloadRequest;
import com.ixtavio.cmn.func.acsdownload.DownloadResponse;
import com.ixtavio.cmn.func.acsdownload.DownloadTool;

public abstract class DownloadUtilities {

    public static boolean downloadFile(Context context, String url, String savePath){
        try {
            LogTool.d("WebUtilities", "downloadFileFromUrl: url = " + url + ", savePath = " + savePath);
            // The GET NetRequest is built here and wrapped with the save path, so the library owns
            // both the fetch and the write.
            NetRequest.Builder builder = new NetRequest.Builder().setUrl(url).setHttpMethod("GET");

            DownloadRequest downloadRequest = new DownloadRequest.Builder()
                    .setSavePath(savePath).setSaveType(0).setNetRequest(builder.build())
                    .build();

            DownloadResponse downloadResponse = DownloadTool.download(context, downloadRequest);
            // A null response counts as failure, as does a response whose success flag is false.
            if(downloadResponse != null && downloadResponse.success){
                return true;
            }
        } catch (Throwable e) {
            LogTool.d("WebUtilities", "downloadImageImpl: ", e);
        }
        return false;
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
