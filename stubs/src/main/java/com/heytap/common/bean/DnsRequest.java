// Stand-in for the common library's DnsRequest: the host being looked up and the flags the lookup interceptors set on it.
package com.heytap.common.bean;

import com.heytap.httpdns.dnsList.DnsIndex;

import java.util.HashMap;
import java.util.Map;

public class DnsRequest {
    private final DnsIndex dnsIndex;
    private final String url;
    private final boolean httpRetry;
    private final Map<String, Object> extras = new HashMap<>();

    public DnsRequest(DnsIndex dnsIndex) {
        this(dnsIndex, "", false);
    }

    public DnsRequest(DnsIndex dnsIndex, String url, boolean httpRetry) {
        this.dnsIndex = dnsIndex;
        this.url = url;
        this.httpRetry = httpRetry;
    }

    public DnsIndex getDnsIndex() {
        return dnsIndex;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHttpRetry() {
        return httpRetry;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = extras.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        extras.put(key, value);
    }

    public String getString(String key) {
        Object value = extras.get(key);
        return value instanceof String ? (String) value : null;
    }

    public void putString(String key, String value) {
        extras.put(key, value);
    }
}
