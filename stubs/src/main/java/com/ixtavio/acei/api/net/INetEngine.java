// Stands in for the ads SDK's pluggable HTTP engine of the acei loader.
package com.ixtavio.acei.api.net;

import android.content.Context;

import java.util.Map;

public interface INetEngine {

    NetResponse doRequest(Context context, String url, byte[] body, Map httpHeader);
}
