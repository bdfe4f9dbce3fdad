// Stand-in for the plugin downloader's ResponseParser: reads the plugin server's answer to a query.
package com.oplus.ocs.oms.downloader.core;

import okhttp3.Response;

public interface ResponseParser<T, R> {
    R parse(T dataObject, Response response);
}
