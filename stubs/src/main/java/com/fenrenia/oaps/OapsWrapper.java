// Stand-in for the app-store SDK's OapsWrapper: the scheme, host and path of an oaps request, kept in its map.
package com.fenrenia.oaps;

import com.fenrenia.oaps.exception.NotContainsKeyException;
import com.fenrenia.oaps.wrapper.Wrapper;

import java.util.Map;

public class OapsWrapper extends Wrapper {

    public OapsWrapper(Map data) {
        super(data);
    }

    public static OapsWrapper wrapper(Map data) {
        return new OapsWrapper(data);
    }

    public OapsWrapper setScheme(String scheme) {
        return (OapsWrapper) set("scheme", scheme);
    }

    public OapsWrapper setHost(String host) {
        return (OapsWrapper) set("host", host);
    }

    public OapsWrapper setPath(String path) {
        return (OapsWrapper) set("path", path);
    }

    public String getScheme() {
        return getString("scheme");
    }

    public String getHost() {
        return getString("host");
    }

    public String getPath() {
        return getString("path");
    }

    protected final String getString(String key) {
        try {
            Object value = get(key);
            return value == null ? "" : value.toString();
        } catch (NotContainsKeyException e) {
            return "";
        }
    }
}
