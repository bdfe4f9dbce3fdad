// Stands in for the ads SDK's network response: status, headers and the open body stream.
package com.ixtavio.cmn.func.mixnet.api;

import java.io.Closeable;
import java.io.InputStream;
import java.util.Map;

public class NetResponse {
    public final int code;
    public final String errMsg;
    public final InputStream inputStream;
    public final long contentLength;
    public final Map<String, String> headerMap;
    public final Headers headers;
    private final Closeable body;

    public NetResponse(int code, String errMsg, InputStream inputStream, long contentLength, Map<String, String> headerMap, Closeable body) {
        this.code = code;
        this.errMsg = errMsg;
        this.inputStream = inputStream;
        this.contentLength = contentLength;
        this.headerMap = headerMap;
        this.headers = new Headers(headerMap);
        this.body = body;
    }

    public void close() {
        try {
            if (body != null) {
                body.close();
            } else if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            // already closed
        }
    }

    /**
     * Response headers, looked up by name without regard to case.
     */
    public static class Headers {
        private final Map<String, String> map;

        Headers(Map<String, String> map) {
            this.map = map;
        }

        public String get(String name) {
            if (map == null || name == null) {
                return null;
            }
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (name.equalsIgnoreCase(e.getKey())) {
                    return e.getValue();
                }
            }
            return null;
        }
    }

    @Override
    public String toString() {
        return "NetResponse{code=" + code + ", errMsg=" + errMsg + ", contentLength=" + contentLength + ", headers=" + headerMap + "}";
    }
}
