// Stand-in for the quick game SDK's UrlParamBuilder: edits the parsed parts of a route URL in place; scheme,
// authority and path live in the same map as the query parameters.
package com.oplus.quickgame.sdk.hall.url;

import com.oplus.quickgame.sdk.hall.exception.NotContainsKeyException;

import java.util.Map;

public class UrlParamBuilder {
    public static final String KEY_SCHEME = "scheme";
    public static final String KEY_AUTHORITY = "authority";
    public static final String KEY_PATH = "path";

    private final Map<String, Object> mParams;

    private UrlParamBuilder(Map<String, Object> params) {
        mParams = params;
    }

    public static UrlParamBuilder from(Map<String, Object> params) {
        return new UrlParamBuilder(params);
    }

    public UrlParamBuilder setScheme(String scheme) {
        mParams.put(KEY_SCHEME, scheme);
        return this;
    }

    public UrlParamBuilder setAuthority(String authority) {
        mParams.put(KEY_AUTHORITY, authority);
        return this;
    }

    public UrlParamBuilder setPath(String path) {
        mParams.put(KEY_PATH, path);
        return this;
    }

    public String getPath() throws NotContainsKeyException {
        Object path = mParams.get(KEY_PATH);
        if (path == null) {
            throw new NotContainsKeyException(KEY_PATH);
        }
        return path.toString();
    }

    public Object get(String key) {
        return mParams.get(key);
    }

    public UrlParamBuilder put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public UrlParamBuilder remove(String key) {
        mParams.remove(key);
        return this;
    }

    /** Moves a parameter to a new name; nothing happens when it is absent. */
    public UrlParamBuilder renameKey(String from, String to) {
        if (mParams.containsKey(from)) {
            mParams.put(to, mParams.remove(from));
        }
        return this;
    }
}
