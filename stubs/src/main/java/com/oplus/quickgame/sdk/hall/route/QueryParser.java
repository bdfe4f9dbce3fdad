// Stand-in for the quick game SDK's QueryParser: splits a route URL into scheme, authority, path and query
// parameters, and joins them back.
package com.oplus.quickgame.sdk.hall.route;

import android.net.Uri;

import com.oplus.quickgame.sdk.hall.url.UrlParamBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class QueryParser {

    public static Map<String, Object> parseParams(String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        params.put(UrlParamBuilder.KEY_SCHEME, uri.getScheme());
        params.put(UrlParamBuilder.KEY_AUTHORITY, uri.getEncodedAuthority());
        params.put(UrlParamBuilder.KEY_PATH, uri.getPath());
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static String buildUrl(Map<String, Object> params) {
        StringBuilder url = new StringBuilder();
        url.append(params.get(UrlParamBuilder.KEY_SCHEME)).append("://").append(params.get(UrlParamBuilder.KEY_AUTHORITY));
        Object path = params.get(UrlParamBuilder.KEY_PATH);
        String pathText = path == null ? "" : path.toString();
        url.append(pathText);
        // A path may already carry its own query, such as "/Index?currentTabIndex=3".
        char separator = pathText.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            if (UrlParamBuilder.KEY_SCHEME.equals(key) || UrlParamBuilder.KEY_AUTHORITY.equals(key)
                    || UrlParamBuilder.KEY_PATH.equals(key) || entry.getValue() == null) {
                continue;
            }
            url.append(separator).append(Uri.encode(key)).append('=').append(Uri.encode(entry.getValue().toString()));
            separator = '&';
        }
        return url.toString();
    }
}
