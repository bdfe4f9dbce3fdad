// Stand-in for the log SDK's ResponseWrapper: status code and body of a log upload request.
package com.oplus.log.uploader;

public class ResponseWrapper {
    private final int mCode;
    private final String mMessage;

    public ResponseWrapper(int code) {
        this(code, null);
    }

    public ResponseWrapper(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
