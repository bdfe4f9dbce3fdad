/*
 * Parses JSON text or a stream into an Android Bundle with Gson, with BundleAdapter registered for
 * the Bundle type.
 */
package com.oppo.ajson.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.oppo.ajson.JsonBeanReader;

import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 用谷歌的Gson做为josn的解析库
 */
public class GsonBundleReader implements JsonBeanReader<Bundle> {

    @Override
    public Bundle read(String string) {
        return readInner().fromJson(string, Bundle.class);
    }

    @Override
    public Bundle read(InputStream in) {
        // The reader uses the platform default charset, and the stream is not closed here.
        return readInner().fromJson(new InputStreamReader(in), Bundle.class);
    }

    /**
     * Each call builds a new Gson instance.
     */
    public Gson readInner(){
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Bundle.class, new BundleAdapter());
        return builder.create();
    }
}
