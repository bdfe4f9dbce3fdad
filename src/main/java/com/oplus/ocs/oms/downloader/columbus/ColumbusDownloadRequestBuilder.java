/*
 * Turns a list of download requests into one JSON POST that asks the query server for matching
 * split packages. Each request's current version must look like "left@right". The left part must
 * have exactly one dot and becomes a wildcard such as "2.*". The right part must parse as an
 * integer, or the request is skipped. The installed version of each accepted module is read from
 * updateManager, which setUpdateManager must supply before buildQueryRequest runs. It is returned
 * alongside the request, keyed by module name.
 */
package com.oplus.ocs.oms.downloader.columbus;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.oplus.ocs.oms.downloader.core.RequestBuilder;
import com.oplus.ocs.oms.downloader.util.NetworkUtils;
import com.oplus.ocs.oms.downloader.util.SystemInfo;
import com.oplus.ocs.oms.downloader.util.Logger;
import com.oplus.oms.split.splitdownload.DownloadRequest;
import com.oplus.oms.split.splitdownload.ISplitUpdateManager;
import com.oplus.oms.split.splitdownload.SplitUpdateInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the DownloadRequester network request
 */
public class ColumbusDownloadRequestBuilder implements RequestBuilder<List<DownloadRequest>> {

    private static final String TAG = "DownloadRequester";

    /**
     * Queried for each module in buildQueryRequest to get the installed version code; it is
     * dereferenced there without a null check.
     */
    public ISplitUpdateManager updateManager;

    /**
     * Passed to SystemInfo.getQueryUrl to choose the endpoint the query is posted to.
     */
    public final int sourceType;

    public ColumbusDownloadRequestBuilder(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Keeps only the part before the dot: "2.5" gives "2.*", while "2", "2.5.1" or an empty string
     * give null, which makes the caller skip the request.
     */
    public final String toWildcardVersion(String defaultVersion) {
        if (TextUtils.isEmpty(defaultVersion)) {
            Logger.warn(TAG, "convertToMax defaultVersion is null");
            return null;
        }
        String[] strings = defaultVersion.split("\\.");
        if (strings.length != 2) {
            Logger.warn(TAG, "convertToMax defaultVersion split " + strings.length
                    + ",strings:" + Arrays.toString(strings));
            return null;
        }
        return strings[0] + ".*";
    }

    /**
     * Returns -1 for any text that is not a base-10 int, so the caller cannot tell a literal "-1"
     * apart from a parse failure.
     */
    public final int parseDefaultVersion(String defaultVersionStr) {
        int defaultVersion;
        try {
            defaultVersion = Integer.parseInt(defaultVersionStr);
        } catch (NumberFormatException e) {
            defaultVersion = -1;
            Logger.warn(TAG, "getDefaultVersion NumberFormatException error");
        }
        return defaultVersion;
    }

    /**
     * Returns null when no request survives the checks or no URL is found; otherwise the map holds
     * each module that passed the version checks, with -1 where no update info exists.
     */
    @Override
    public Pair<Request, Map<String, Integer>> buildQueryRequest(Context context, List<DownloadRequest> dataObject) {
        CombinePostBody combinePostBody = new CombinePostBody();
        combinePostBody.setBrand(SystemInfo.getBrand(context));
        combinePostBody.setColorOsVersionCode(Build.VERSION.RELEASE);
        combinePostBody.setLang(SystemInfo.getLanguage());
        combinePostBody.setMobile(NetworkUtils.getMobile());
        combinePostBody.setOs(Build.VERSION.SDK_INT);
        combinePostBody.setRegion(SystemInfo.getRegion());

        List<CombinePostListBody> appInfoList = new ArrayList<>();
        Map<String, Integer> splitNameVersionMap = new HashMap<>();
        for (DownloadRequest downloadRequest : dataObject) {
            // The first request for a module name wins; later ones with the same name are dropped.
            if (splitNameVersionMap.containsKey(downloadRequest.getModuleName())) {
                Logger.warn(TAG, "startDownloadCombine duplicate " +
                    downloadRequest.getModuleName());
                continue;
            }

            String versionString = downloadRequest.getCurrentVersion();
            Logger.info(TAG, "versionString is " + versionString);
            // An empty array means the version string was missing or not of the form "left@right".
            String[] versionCodes = splitVersionString(versionString);
            if (versionCodes.length == 0) {
                Logger.warn(TAG, "startDownloadCombine versionCodes null");
                continue;
            }

            // Example: "2.5@103" splits into "2.5" and "103"; 103 passes here, and "2.5" becomes
            // "2.*" below.
            int defaultVersion = parseDefaultVersion(versionCodes[1]);
            if (defaultVersion == -1) {
                Logger.warn(TAG, "startDownloadCombine defaultVersion -1");
                continue;
            }

            String max = toWildcardVersion(versionCodes[0]);
            if (TextUtils.isEmpty(max)) {
                Logger.warn(TAG, "startDownloadCombine max null");
                continue;
            }
            // Stays -1 when the update manager has no info for the module.
            int installedVersion = -1;
            SplitUpdateInfo splitUpdateInfo = updateManager
                .getSplitUpdateInfo(downloadRequest.getModuleName());
            if (splitUpdateInfo != null) {
                installedVersion = splitUpdateInfo.getVersionCode();
            }
            Logger.debug(TAG, "startDownloadCombine:" + downloadRequest.getModuleName()
                +"," + max + "," + installedVersion + "," + versionString);
            // Recorded before the code check, so a module with no code still appears in the
            // returned map and blocks later requests with the same name.
            splitNameVersionMap.put(downloadRequest.getModuleName(), installedVersion);
            CombinePostListBody appInfo = new CombinePostListBody();
            String code = downloadRequest.getExtra("code");
            if (TextUtils.isEmpty(code)) {
                Logger.warn(TAG, downloadRequest.getModuleName() + " getExtra(code) is null");
                continue;
            }
            appInfo.setCode(code);
            appInfo.setVersion(max);
            appInfoList.add(appInfo);
        }

        // Nothing is sent when every request was skipped.
        if (appInfoList.isEmpty()) {
            Logger.warn(TAG, "the appInfoROList of CombinePostBody is null");
            return null;
        }

        combinePostBody.setAppInfoROList(appInfoList);

        Gson gson = new Gson();
        String json = gson.toJson(combinePostBody);
        RequestBody requestBody = RequestBody.create(json,
                MediaType.parse("application/json; charset=UTF-8"));
        Logger.debug(TAG, "startDownloadCombine post:" + json);
        // Checked only after the body is built; a null URL aborts with no request.
        String url = SystemInfo.getQueryUrl(sourceType);
        if (url == null) {
            Logger.error(TAG, "startDownloadCombine url is null");
            return null;
        }

        Request request = new Request.Builder()
            .url(url)
            .post(requestBody)
            .build();
        return Pair.create(request, splitNameVersionMap);
    }

    /**
     * Splitting on "@" drops trailing empty parts, so "2.5@" yields one element and is rejected
     * like "2.5" or "a@b@c".
     */
    public final String[] splitVersionString(String versionCodeString) {
        if (TextUtils.isEmpty(versionCodeString)) {
            Logger.warn(TAG, "getVersionCode versionCodeString null");
            return new String[0];
        }
        String[] strings = versionCodeString.split("@");
        if (strings.length != 2) {
            Logger.warn(TAG, "getVersionCode length error:" + Arrays.toString(strings)
                + ",versionCodeString:" + versionCodeString);
            return new String[0];
        }
        return strings;
    }

    public void setUpdateManager(ISplitUpdateManager updateManager) {
        this.updateManager = updateManager;
    }
}
