/*
 * Builds one shared OkHttpClient on demand, with 30-second read and connect timeouts and the
 * system DNS. getOkHttpClient returns null until initOkHttpClient has succeeded.
 */
package com.ixtavio.ca.core.utils;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * okHttpClient 单例
 */
public abstract class OkHttpClientUtilities {
    private static final String TAG = "OkHttpClientUtilities";
    private static OkHttpClient client;

    /**
     * Synchronized, with a null check, so once a client exists later calls do nothing. If building
     * fails, client stays null and the next call tries again.
     */
    public static synchronized void initOkHttpClient(Context context) {
        if (client == null) {
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.readTimeout(30000, TimeUnit.MILLISECONDS);
                builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
                // A failure to set the DNS is only logged, and the client is built without it.
                try {
                    builder.dns(okhttp3.Dns.SYSTEM);
                    LogTool.d(TAG, "initOkHttpClient: httpDns");
                } catch (Throwable e) {
                    LogTool.d(TAG, "initOkHttpClient: not support httpDns");
                }
                client = builder.build();
                LogTool.d(TAG, "initOkHttpClient: success " + client);
            } catch (Throwable e) {
                LogTool.w(TAG, "initOkHttpClient: ", e);
            }
        }
    }

    public static OkHttpClient getOkHttpClient(){
        return client;
    }
}
