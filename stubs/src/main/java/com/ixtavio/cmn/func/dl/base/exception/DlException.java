// Stands in for the ads SDK's download error: a code and a message.
package com.ixtavio.cmn.func.dl.base.exception;

public class DlException extends RuntimeException {
    public static final int NO_NETWORK = 1001;
    public static final int REDIRECT = 1002;
    public static final int MOBILE_NOT_ALLOWED = 1003;
    public static final int HTTP = 1004;
    public static final int IO = 1005;
    public static final int MD5 = 1006;

    private final int code;

    public DlException(int code) {
        this(code, "download error " + code);
    }

    public DlException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return getMessage();
    }
}
