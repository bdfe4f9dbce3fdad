// Stand-in for the self-update SDK's UriStringBuilder: joins the parts of a content URI string.
package com.valberen.sau.common.client;

public class UriStringBuilder {
    private final StringBuilder mBuilder;

    private UriStringBuilder(String start) {
        mBuilder = new StringBuilder(start);
    }

    public static UriStringBuilder newBuilder(String start) {
        return new UriStringBuilder(start);
    }

    public UriStringBuilder append(String part) {
        mBuilder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return mBuilder.toString();
    }
}
