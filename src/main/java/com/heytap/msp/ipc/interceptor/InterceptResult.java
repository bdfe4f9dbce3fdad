/*
 * Carries an interception outcome as an integer code and a message; code 0 means the call was not
 * intercepted, and the shared SUCCESS instance built in the static block holds that code with an
 * empty message.
 */
package com.heytap.msp.ipc.interceptor;

public class InterceptResult {

    public static final InterceptResult SUCCESS;

    public static final int CODE_OK = 0;

    final int code;
    final String message;

    public InterceptResult() {
        this.code = CODE_OK;
        this.message = "";
    }

    public InterceptResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "InterceptResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any nonzero code, negative ones included, counts as intercepted.
     */
    public boolean isIntercepted(){
        return code != CODE_OK;
    }

    static {
        SUCCESS = new InterceptResult();
    }
}
