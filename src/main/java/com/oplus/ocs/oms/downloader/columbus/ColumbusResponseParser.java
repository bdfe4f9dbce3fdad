/*
 * Reads the query server's reply into a CombinePostResult and tags each returned entry with the
 * module it belongs to. A null response, a non-2xx status or a missing body yields null; in the
 * last two cases the response is closed first. An unreadable or malformed body is logged and also
 * yields null. Entries are matched back to the requests by comparing each entry's code with the
 * "code" extra of the requests that were sent.
 */
package com.oplus.ocs.oms.downloader.columbus;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oplus.ocs.oms.downloader.core.ResponseParser;
import com.oplus.ocs.oms.downloader.util.Logger;
import com.oplus.oms.split.splitdownload.DownloadRequest;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the query response into a CombinePostResult
 */
public class ColumbusResponseParser implements ResponseParser<List<DownloadRequest>, CombinePostResult> {

    @Override
    public CombinePostResult parse(List<DownloadRequest> dataObject, Response response) {
        CombinePostResult combinePostResult = null;
        if (response == null) {
            Logger.warn("ResponseParser", "response is null");
            return null;
        }
        if (!response.isSuccessful()) {
            Logger.warn("ResponseParser", "startDownloadCombine onResponse error");
            response.close();
            return null;
        }
        ResponseBody body = response.body();
        if (body == null) {
            response.close();
            return null;
        }

        try {
            String rsp = body.string();
            Gson gson = new Gson();
            // Gson returns null for an empty body, which falls through to the null result below.
            combinePostResult = gson.fromJson(rsp, CombinePostResult.class);
        } catch (IOException | JsonSyntaxException e) {
            Logger.warn("ResponseParser", "startDownloadCombine JsonSyntaxException " + e.getMessage());
        }

        if (combinePostResult != null && combinePostResult.getData() != null) {
            for (DownLoadInfo downLoadInfo : combinePostResult.getData()) {
                downLoadInfo.setSplitName(findModuleName(dataObject, downLoadInfo));
            }
        }
        return combinePostResult;
    }

    /**
     * Scans the requests in order and returns the module name of the first one whose "code" extra
     * equals the entry's code, or null when none match; TextUtils.equals also treats two null
     * codes as equal.
     */
    public final String findModuleName(List<DownloadRequest> requestList, DownLoadInfo downLoadInfo) {
        for (DownloadRequest downloadRequest : requestList) {
            if (TextUtils.equals(downloadRequest.getExtra("code"),
                    downLoadInfo.getCode())) {
                return downloadRequest.getModuleName();
            }
        }
        return null;
    }
}
