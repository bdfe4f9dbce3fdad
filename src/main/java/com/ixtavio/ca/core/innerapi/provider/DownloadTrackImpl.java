/*
 * Carries a type code, a package name and a list of URLs in public final fields. The two-argument
 * constructor sets type to 0. The list is stored as passed in, and toString prints all three
 * values.
 */
package com.ixtavio.ca.core.innerapi.provider;

import com.ixtavio.feed.api.params.DownloadTrack;

import java.util.List;

public class DownloadTrackImpl extends DownloadTrack {
    public final int type;
    public final String packageName;
    public final List urls;

    public DownloadTrackImpl(int type, String packageName, List urls) {
        this.type = type;
        this.packageName = packageName;
        this.urls = urls;
    }

    @Override
    public String toString() {
        return "DownloadTrackImpl{" +
                "type=" + type +
                ", packageName='" + packageName + '\'' +
                ", urls=" + urls +
                '}';
    }

    public DownloadTrackImpl(String packageName, List urls) {
        this(0, packageName, urls);
    }
}
