/*
 * Parses page URLs leniently and decides whether a page lies under an API domain prefix.
 * convertURI retries without the query string when the full URL fails to parse. isSubPage compares
 * hosts case-insensitively, then checks that the normalized page path starts with the API path,
 * with both padded to a trailing slash. Both methods log failures and fall back to null or false
 * instead of throwing.
 */
package com.ixtavio.cmn.jsapi.safe.apiimpl.utils;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import java.io.File;
import java.net.URI;

public abstract class UrlUtils {
    public static URI convertURI(String url) {
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (Throwable t) {
            LogTool.d("Utils", "convertURI error");
            try {
                // A URL without "?" makes indexOf return -1, so substring throws; a null url
                // throws here too. Either way the catch below leaves uri null.
                String pagePathUrl = url.substring(0, url.indexOf("?"));
                LogTool.i("Utils", "pagePathUrl:" + pagePathUrl);
                uri = new URI(pagePathUrl);
            } catch (Throwable e) {
                LogTool.e("Utils", "convertURI pagePathUrl", e);
            }
        }

        return uri;
    }

    public static boolean isSubPage(URI pageUri, String apiDomainUrl, boolean isSupportFileScheme) {
        boolean isSubPage = false;
        try {
            if (pageUri != null && !TextUtils.isEmpty(apiDomainUrl)) {
                String scheme = pageUri.getScheme();
                // A relative URI has a null scheme, so this call throws and the outer catch yields
                // false.
                boolean isFileScheme = scheme.equalsIgnoreCase("file");
                if (isFileScheme) {
                    // new File(URI) throws IllegalArgumentException for file URIs with an
                    // authority, query or fragment, which also ends in false. Only canonical paths
                    // under /android_asset/ count as an accepted file scheme.
                    File asset = new File(pageUri);
                    String path = asset.getCanonicalPath();
                    isFileScheme = path.startsWith("/android_asset/");
                }

                if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || isFileScheme) {
                    String pageHost = "";
                    if (pageUri.getHost() != null) {
                        pageHost = pageUri.getHost();
                    }

                    String pagePath = "";
                    if (pageUri.getPath() != null) {
                        pagePath = pageUri.normalize().getPath();
                    }

                    if (!apiDomainUrl.contains("://")) {
                        apiDomainUrl = "http://" + apiDomainUrl;
                    }

                    URI apiURI = new URI(apiDomainUrl);
                    String apiHost = "";
                    if (apiURI.getHost() != null) {
                        apiHost = apiURI.getHost();
                    }

                    String apiPath = "";
                    if (apiURI.getPath() != null) {
                        apiPath = apiURI.getPath();
                    }

                    if (pageHost.equalsIgnoreCase(apiHost)) {
                        // Padding both paths stops a sibling prefix from matching. For example,
                        // apiPath "/api" becomes "/api/", page "/api/a.html" becomes
                        // "/api/a.html/" and matches, while "/apix/a" becomes "/apix/a/" and does
                        // not.
                        if (!apiPath.endsWith("/")) {
                            apiPath = apiPath + "/";
                        }

                        if (!pagePath.endsWith("/")) {
                            pagePath = pagePath + "/";
                        }

                        if (pagePath.startsWith(apiPath)) {
                            isSubPage = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogTool.w("Utils", "judgeSubPage", e);
        }

        return isSubPage;
    }
}
