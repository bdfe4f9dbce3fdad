package com.heytap.httpdns.allnetHttpDns;

import android.content.Context;

public interface AllnetHttpDnsCallback {
    /**
     * Returns a Boolean for a context, two strings and an Integer that may be null.
     */
    boolean forbidHttpdns(Context context, String str, Integer num, String str2);
}
