// Stand-in for the HLog library's ResponseWrapper: the log server's answer to an upload.
package com.heytap.log.uploader;

public class ResponseWrapper {
    public final int code;
    public final String message;

    public ResponseWrapper(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
