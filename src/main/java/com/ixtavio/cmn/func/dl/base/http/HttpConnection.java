/*
 * Common contract for an HTTP transport. open sends the request and returns the body stream, the
 * getters then read that response, and Factory supplies new unopened connections.
 */
package com.ixtavio.cmn.func.dl.base.http;

import android.content.Context;

import java.io.InputStream;

/**
 * 适配层，无论底层是何种接口都对本层统一
 */
public interface HttpConnection {

    InputStream open(Context context, String url, RequestParams params);

    int getCode();

    String getMessage();

    InputStream getInputStream();

    long getContentLength();

    void setHeader(String name, String value);

    void close();

    String getHeader(String name);

    public static interface Factory {

        HttpConnection create();
    }
}
