// Stands in for the ads SDK's redirect handling step of a download connection.
package com.ixtavio.cmn.func.dl.base.http;

import android.content.Context;

public interface RedirectHandler {

    void process(Context context, HttpConnection connection, String url, RequestParams params);

    String getRedirectUrl();
}
