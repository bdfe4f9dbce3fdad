// Stand-in for the split framework's OplusSplitInstallException: a plugin install failure with its error code.
package com.oplus.oms.split.core.splitinstall;

public class OplusSplitInstallException extends Exception {
    private final int mErrorCode;

    public OplusSplitInstallException(int errorCode) {
        super("split install error: " + errorCode);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
