package com.heytap.httpdns.allnetHttpDns;

import android.content.Context;

public interface AllnetHttpDnsCallback {
    /**
     * Returns a Boolean for a context, two strings and an Integer that may be null.
     */
    boolean forbidHttpdns(Context context, String host, Integer port, String url);
}
